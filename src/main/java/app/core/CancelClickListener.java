/*
 * Click listener that declines the terms by passing its TermsActivity to
 * TermsActivity.declineTerms when clicked.
 */
package app.core;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private final TermsActivity owner;

    public CancelClickListener(TermsActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        TermsActivity.declineTerms(this.owner);
    }
}
