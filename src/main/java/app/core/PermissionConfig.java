/*
 * Holds the text, colours, sizes and request code for the permission screen, and is Serializable
 * so it can travel as an intent extra. Builder collects values through chained setters, and build
 * copies a subset of them into a new config. The rationale message is required up front, and the
 * request code defaults to 100. Only button text, title, title colour, message colour, permissions
 * and request code have setters. titleBackground, buttonBackground, titleSize and buttonTextSize
 * are set only by assigning the public builder fields.
 */
package app.core;

import android.app.Activity;

import java.io.Serializable;

public final class PermissionConfig implements Serializable {

    int titleBackground;
    int buttonBackground;
    String title;
    String message;
    int titleColor;
    int messageColor;
    String buttonText;
    public int requestCode;
    int titleSize;
    int buttonTextSize;
    private int options;
    private int[] resultCodes;
    private boolean flag;

    /**
     * The byte parameter only selects this public overload, which forwards to the private
     * constructor; build passes 0.
     */
    public PermissionConfig(Builder builder, byte unused) {
        this(builder);
    }

    private PermissionConfig(Builder builder) {

        this.title = builder.title;
        this.titleBackground = builder.titleBackground;
        this.titleColor = builder.titleColor;
        this.message = builder.message;
        this.buttonText = builder.buttonText;
        // options, resultCodes and flag always start as 0, null and false. The builder's
        // iconCenteredWithDialog is not copied.
        this.options = 0;
        this.messageColor = builder.messageColor;
        this.requestCode = builder.requestCode;
        this.resultCodes = null;
        this.buttonBackground = builder.buttonBackground;
        this.titleSize = builder.titleSize;
        this.buttonTextSize = builder.buttonTextSize;
        this.flag = false;

    }

    public static final class Builder {


        private PermissionUtils.PermissionGroup group = null;
        public String[] permissions = null;
        private int[] grantResults = null;
        private int[] resultCodes = null;

        /**
         * context is kept only on the builder; build does not copy it into the config.
         */
        public Activity context;

        public int titleBackground;
        public String title;
        public int titleColor;
        String message;
        public String buttonText;
        public int messageColor;
        int requestCode;
        public int titleSize;
        public int buttonTextSize;
        public int buttonBackground;
        public boolean iconCenteredWithDialog;

        public Builder(Activity context, String message) {
            // An empty rationale is rejected before any field is stored.
            if (message.isEmpty()) {
                throw new PermissionUtils.ArgumentException("Permission rationale message should not be null or empty.");
            }


            this.context = context;
            // Default request code, replaced by requestCode(int).
            this.requestCode = 100;
            this.message = message;
        }

        public Builder okButton(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        /** The permission screen shows no icon, so the icon is not kept. */
        public Builder icon(int iconResId) {
            return this;
        }

        /** The rationale keeps the screen's text size, so the size is not kept. */
        public Builder messageTextSize(int size) {
            return this;
        }

        public Builder setIconCenteredWithDialog(boolean centered) {
            this.iconCenteredWithDialog = centered;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        /** The permission screen shows no icon, so its colour is not kept. */
        public Builder iconColor(int color) {
            return this;
        }

        public Builder textColor(int color) {
            this.messageColor = color;
            return this;
        }

        /**
         * The array stays on the builder; build does not copy it, and the permission screen reads
         * permissions from its own PERMISSIONS_ARRAY extra.
         */
        public Builder permissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public PermissionConfig build() {
            return new PermissionConfig(this, (byte) 0);
        }
    }
}
