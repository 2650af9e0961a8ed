package app.core;

import android.view.View;

final class HandlerClickListener implements View.OnClickListener {
    private final BarcodeScanActivity owner;

    public HandlerClickListener(BarcodeScanActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        BarcodeScanActivity.onNavigationClicked(owner);
    }
}
