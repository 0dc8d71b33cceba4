package stub.host;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * The host's part that Robolectric leaves out of resource lookups: a device's getIdentifier takes
 * a name written as a reference, "@android:drawable/ic_dialog_info", as the app's dialogs do;
 * Robolectric's lookup finds nothing for the leading '@'. Registered in robolectric.properties.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAtAssetManager extends ShadowArscAssetManager14 {

	@Implementation
	protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
		return ShadowArscAssetManager10.nativeGetResourceIdentifier(ptr,
				name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
	}
}
