// Stand-in for the multi-image picker library the app used (entry point ImagePicker; result list
// of app.model.ImageItem under the extra "ImagePickerImages"). Not on any registry we can use.
package common;

import android.content.Context;

import fragment.FragmentHelper;

public final class ImagePicker {
    /** Result extra: ArrayList of app.model.ImageItem, the whole selection. */
    public static final String EXTRA_IMAGES = "ImagePickerImages";
    /** Request code used by ImagePickerBuilder.start(). */
    public static final int RC_PICK_IMAGES = 100;

    private ImagePicker() {
    }

    public static FragmentHelper.ImagePickerBuilder builder(Context context, FragmentHelper host) {
        return new FragmentHelper.ImagePickerBuilder(context, host);
    }

    public static FragmentHelper.ImagePickerBuilder configure(Context context, FragmentHelper host) {
        return builder(context, host);
    }

    public static FragmentHelper.ImagePickerBuilder create(Context context, FragmentHelper host) {
        return builder(context, host);
    }
}
