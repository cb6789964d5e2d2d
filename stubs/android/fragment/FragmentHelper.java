// Stand-in for the image picker library's fragment wrapper and builder (see common.ImagePicker).
package fragment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.model.ImageItem;
import common.ImagePicker;

public final class FragmentHelper {
    private final Fragment fragment;

    private FragmentHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public static FragmentHelper fromFragment(Fragment fragment) {
        return new FragmentHelper(fragment);
    }

    public static FragmentHelper with(Fragment fragment) {
        return fromFragment(fragment);
    }

    public static FragmentHelper wrap(Fragment fragment) {
        return fromFragment(fragment);
    }

    public static FragmentHelper create(Fragment fragment) {
        return fromFragment(fragment);
    }

    /** Builds the picker Intent (ImagePickerActivity) with the limit and current selection. */
    public static final class ImagePickerBuilder {
        private final Context context;
        private final FragmentHelper host;
        private int maxCount = Integer.MAX_VALUE;
        private ArrayList<ImageItem> selected = new ArrayList<>();

        public ImagePickerBuilder(Context context, FragmentHelper host) {
            this.context = context;
            this.host = host;
        }

        public ImagePickerBuilder setMaxImageCount(int max) {
            this.maxCount = max;
            return this;
        }

        public ImagePickerBuilder setMaxCount(int max) {
            return setMaxImageCount(max);
        }

        public ImagePickerBuilder setMaxSize(int max) {
            return setMaxImageCount(max);
        }

        public ImagePickerBuilder limit(int max) {
            return setMaxImageCount(max);
        }

        public ImagePickerBuilder setSelectedImages(ArrayList<ImageItem> images) {
            this.selected = images != null ? images : new ArrayList<>();
            return this;
        }

        public ImagePickerBuilder selectedImages(ArrayList<ImageItem> images) {
            return setSelectedImages(images);
        }

        public Intent build() {
            Intent intent = new Intent(context, ImagePickerActivity.class);
            intent.putExtra(ImagePickerActivity.EXTRA_MAX, maxCount);
            intent.putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES, selected);
            return intent;
        }

        public Intent buildIntent() {
            return build();
        }

        /** Starts the picker from the wrapped fragment with request code ImagePicker.RC_PICK_IMAGES. */
        public void start() {
            host.fragment.startActivityForResult(build(), ImagePicker.RC_PICK_IMAGES);
        }
    }
}
