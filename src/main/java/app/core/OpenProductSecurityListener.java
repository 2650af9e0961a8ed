package app.core;

import android.view.View;

/**
 * Opens the product security page through the AboutActivity passed in.
 */
final class OpenProductSecurityListener implements View.OnClickListener {
    private final AboutActivity owner;

    public OpenProductSecurityListener(AboutActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, and every click opens the same fixed page.
        this.owner.openUrl(AboutActivity.PRODUCT_SECURITY);
    }
}
