package it.ixdevex.tokengenerator;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import it.ixdevex.tokengenerator.config.TokenGeneratorConfig;
import it.ixdevex.tokengenerator.util.TaskUtil;

/**
 * Loader that runs the background tasks and starts the token generation
 */
public class GetLibraryConfigLoader extends AsyncTaskLoader<TokenGeneratorConfig> {
	private TokenGenerator tokenGenerator = TokenGenerator.getInstance();
	private String[] urls;
	private Context context;
	private TokenGenerator.OnTokenGenerationListener listener;

	public GetLibraryConfigLoader(Context context, TokenGenerator.OnTokenGenerationListener listener, String... url) {
		super(context);
		urls = url;
		this.listener = listener;
		this.context = context;
	}

	/**
	 * Launches all the background tasks
	 *
	 * @return always null
	 */
	@Override
	public TokenGeneratorConfig loadInBackground() {
		new TaskUtil().loadInBackground(getContext(), urls);

		tokenGenerator.generate(context, listener);
		return null;
	}
}
