/*
 * Stand-in for the device owner host app, which is another app and not part of this project: its
 * content provider hands out a binder that serves the two device-policy calls this app makes
 * (getDelegatedScopes, setDelegatedScopes), carried out through the DevicePolicyManager for the
 * device's owner. Under Robolectric the DevicePolicyManager's shadow records them. A run registers it
 * as the host's install would: Robolectric.setupContentProvider(OwnerHostProvider.class, AUTHORITY).
 */
package ownerhost;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import java.util.Arrays;
import java.util.List;

public class OwnerHostProvider extends ContentProvider {
    public static final String AUTHORITY = "device.owner.host.server";
    static final String DESCRIPTOR = "remote.RemoteService";

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        result.putBinder("binder", new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                DevicePolicyManager manager = getContext().getSystemService(DevicePolicyManager.class);
                ComponentName owner = manager.getDeviceOwnerComponentOnAnyUser();
                data.enforceInterface(DESCRIPTOR);
                String packageName = data.readString();
                if (code == 1) {
                    List<String> scopes = manager.getDelegatedScopes(owner, packageName);
                    reply.writeNoException();
                    reply.writeStringArray(scopes.toArray(new String[0]));
                    return true;
                }
                if (code == 2) {
                    manager.setDelegatedScopes(owner, packageName, Arrays.asList(data.createStringArray()));
                    reply.writeNoException();
                    return true;
                }
                return false;
            }
        });
        return result;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
