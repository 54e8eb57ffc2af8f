/*
 * Row that lets the user pick the news text size from a dialog list. The button shows the saved
 * size name. Clicking opens a dialog whose RecyclerView lists the sizes from two parallel resource
 * arrays, each previewed at its own size. Choosing one saves both the size value and its name,
 * updates the button and closes the dialog.
 */
package it.ixdevex.calcio.settings;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

public class TextSizeSetting extends Setting {

    public TextSizeSetting(Context context) {
        // The saved size name becomes the button text, with "Medio" when none is stored; the
        // description is empty.
        super(new SpannableString("Dimensione del testo delle news"), "", Preferences.getString(context, PREFS.U_TEXT_SIZE_NAME, "Medio"));
    }

    @Override
    public void onSettingClick(final Context context, final View buttonView) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_text_size_chooser);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        TextSizeAdapter adapter = new TextSizeAdapter(context, new OnTextSizeSelected() {
            @Override
            public void onTextSizeSelected(View sender, String sizeName, int dimen) {
                // The numeric size and its display name are stored under separate keys, so the
                // number and the label can be read back independently.
                Preferences.setInt(context, PREFS.U_TEXT_SIZE, dimen);
                Preferences.setString(context, PREFS.U_TEXT_SIZE_NAME, sizeName);
                ((Button) buttonView).setText(sizeName);
                // Keeps the model in step with the view, so a later rebind of this row shows the
                // new name instead of the old one.
                TextSizeSetting.this.setButtonText(sizeName);
                dialog.cancel();
            }
        });
        recyclerView.setAdapter(adapter);
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public interface OnTextSizeSelected {
        void onTextSizeSelected(View sender, String sizeName, int dimen);
    }

    class TextSizeAdapter extends RecyclerView.Adapter<TextSizeViewHolder> {

        private OnTextSizeSelected listener;
        /**
         * names and dimens are parallel: position i in one matches position i in the other, so the
         * arrays must have the same length, and getItemCount counts names alone.
         */
        private String[] names;
        private int[] dimens;

        public TextSizeAdapter(Context context, OnTextSizeSelected onTextSizeSelectedListener) {
            super();
            this.listener = onTextSizeSelectedListener;
            this.names = context.getResources().getStringArray(R.array.text_sizes_names);
            this.dimens = context.getResources().getIntArray(R.array.text_sizes_dimens);
        }

        @Override
        public int getItemCount() {
            return names.length;
        }

        @Override
        public void onBindViewHolder(TextSizeViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(final TextSizeViewHolder holder, final int position) {
            holder.title.setText(names[position]);
            // setTextSize with a plain number uses sp units, so each row previews the size it
            // stands for; a dimen of 18 renders at 18sp.
            holder.title.setTextSize(dimens[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the name and value captured for this row's position; the listener
                    // does the saving and closing.
                    listener.onTextSizeSelected(v, names[position], dimens[position]);
                }
            });
        }

        @Override
        public TextSizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public TextSizeViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new TextSizeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_text_size_chooser_item, parent, false));
        }

    }

    static class TextSizeViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public TextSizeViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
        }

    }
}
