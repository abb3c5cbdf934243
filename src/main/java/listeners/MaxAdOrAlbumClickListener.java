/*
 * One class serves two unrelated roles chosen by kind, and target is cast to the type that role
 * needs: an AdController for the MAX callbacks, a SearchActivity for the album tap. Calling a
 * method of the other role casts target to the wrong type and throws ClassCastException.
 */
package listeners;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import android.content.Intent;

import app.album.ui.AlbumClickListener;
import app.media.dao.AlbumModel;
import com.alrivan.ui.activity.MediaActivity;
import com.alrivan.ui.activity.SearchActivity;
import interstitial.AdController;

/**
 * AppLovin MAX events of one ad. Kind 1: an interstitial controller's load, show and dismiss.
 * Kind 3: a tap on an album of the search screen's strip, which opens that album.
 */
public final class MaxAdOrAlbumClickListener implements MaxAdListener, AlbumClickListener {
    public final Object target;
    public final int kind;

    public MaxAdOrAlbumClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        ((AdController) target).onLoaded();
    }

    /**
     * Only the error's message reaches the controller; the unit id is dropped.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        ((AdController) target).onFailed(error.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        ((AdController) target).onShown();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        ((AdController) target).onDismissed();
    }

    @Override
    public void onAlbumClick(AlbumModel album) {
        SearchActivity activity = (SearchActivity) target;
        // The album's path and name travel as the "path" and "title" extras of the MediaActivity
        // intent.
        activity.startActivity(new Intent(activity, MediaActivity.class).putExtra("path", album.getPath()).putExtra("title", album.getName()));
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }
}
