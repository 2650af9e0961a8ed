package app.core;

import android.app.Activity;

import java.io.Serializable;

/**
 * Serializable so it can travel as the PERMISSION_SETTINGS extra. Its int fields use 0 for
 * "default" there.
 */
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
     * The byte argument is ignored and only selects this public overload.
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
        // options, resultCodes and flag always start as 0, null and false. The builder's flag is
        // not copied.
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
        public boolean flag;

        public Builder(Activity context, String message) {
            // Only an empty message gets the ArgumentException. A null message fails on the
            // isEmpty call.
            if (message.isEmpty()) {
                throw new PermissionUtils.ArgumentException("Permission rationale message should not be null or empty.");
            }


            this.context = context;
            // The request code defaults to 100.
            this.requestCode = 100;
            this.message = message;
        }

    }
}
