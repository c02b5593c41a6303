/*
 * Checks that requestPermissions fills PermissionHelper's table, so that each request code maps to
 * its permissions and to a title and description that include the app's short name.
 */
package ch999.app.UI.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;

import ch999.app.UI.R;

import com.ch999.baseres.permission.PermissionHelper;
import com.ch999.baseres.permission.PermissionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestHelperTest {

    @Test
    public void permissionTableExplainsEachRequestCodeWithTheAppsName() {
        Context context = RuntimeEnvironment.getApplication();
        // Called first, before the table is read for any code.
        PermissionRequestHelper.INSTANCE.requestPermissions(context);
        String name = context.getString(R.string.comp_pririlix_short_name);
        // Request code 4097 holds the camera permission as its first entry.
        PermissionInfo camera = PermissionHelper.getPermissionInfo(4097);
        assertEquals(Manifest.permission.CAMERA, camera.getPermissions().get(0));
        assertTrue(camera.getTitle().contains(name));
        PermissionInfo video = PermissionHelper.getPermissionInfo(4104);
        assertTrue(video.getPermissions().contains(Manifest.permission.RECORD_AUDIO));
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of times the name appears: exactly three in the video description.
        assertEquals(3, video.getDesc().split(name, -1).length - 1);
    }
}
