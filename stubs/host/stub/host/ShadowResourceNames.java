package stub.host;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * The host's part that Robolectric leaves out: Android's getIdentifier skips a leading '@' in a
 * resource name, so the app's "@android:drawable/ic_menu_help" look-ups find the framework icon;
 * Robolectric's port of the name parser does not and returns 0. Registered in
 * robolectric.properties.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowResourceNames extends ShadowArscAssetManager14 {

	@Implementation(minSdk = 34)
	protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
		return ShadowArscAssetManager10.nativeGetResourceIdentifier(ptr,
				name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
	}
}
