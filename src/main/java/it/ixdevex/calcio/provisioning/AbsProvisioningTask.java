/*
 * Base for provisioning JSON tasks. Each result goes first to the subclass hook
 * onProvisioningResult and then to an optional ProvisioningResultGetter, which is set by chaining
 * before execute.
 */
package it.ixdevex.calcio.provisioning;

import android.content.Context;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Utils.ToastManager;

import java.lang.reflect.Type;

public abstract class AbsProvisioningTask
                extends
                EngJsonTask
{
    private ProvisioningResultGetter resultGetter;

    public AbsProvisioningTask(Context context, Type type)
    {
        super(context, type);
    }

    protected abstract void onProvisioningResult(Object result);

    @Override
    protected void onPostExecute(Object result)
    {
        // Only a non-null result is logged; a null result still reaches both the hook and the
        // getter, which must handle it.
        if(result!=null)
            Data.d("PROVISIONING", result.toString());
        onProvisioningResult(result);
        if (resultGetter != null)
        {
            resultGetter.getProvisioningResult(result);
        }
    }

    public AbsProvisioningTask setProvisioningResultGetter(ProvisioningResultGetter resultGetter)
    {
        this.resultGetter = resultGetter;
        return this;
    }

    /**
     * Shows the configured generic provisioning error as a toast, using the inherited context.
     */
    protected void showError()
    {
        ToastManager.showToast(context, Data.getConfig(context).getMessages()
                        .getProvisioningError());
    }
}
