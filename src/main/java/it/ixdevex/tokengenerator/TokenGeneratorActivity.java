/*
 * Abstract base activity that starts token generation when it is created. It forces a loader,
 * built with the configured URL, whose background work runs the configuration tasks and then calls
 * TokenGenerator.generate with this activity as the listener. Subclasses implement the three
 * listener callbacks. The loader always returns null, so the loader callbacks here do nothing.
 */
package it.ixdevex.tokengenerator;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import it.ixdevex.tokengenerator.config.TokenGeneratorConfig;
import it.ixdevex.tokengenerator.util.Utility;

/**
 * Activity that starts the token generation through a loader when created.
 *
 */
public abstract class TokenGeneratorActivity extends FragmentActivity implements
		LoaderManager.LoaderCallbacks<TokenGeneratorConfig>, TokenGenerator.OnTokenGenerationListener {
	private boolean firstLoad = true;
	private String configUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// forceLoad is needed because initLoader alone does not start an AsyncTaskLoader that
		// leaves onStartLoading unimplemented.
		getSupportLoaderManager().initLoader(0, null, this).forceLoad();
	}


	@Override
	public Loader<TokenGeneratorConfig> onCreateLoader(int id, Bundle args) {
		// Passed to the loader as it is, even if null.
		String urlConfigLoaderClass = Utility.getURLConfig(this);
		return new GetLibraryConfigLoader(this, this, urlConfigLoaderClass);
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader<TokenGeneratorConfig> loader,
                               TokenGeneratorConfig configuration) {

	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader<TokenGeneratorConfig> loader) {

	}
}
