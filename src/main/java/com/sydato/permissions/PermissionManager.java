package com.sydato.permissions;

import com.sydato.models.GBPermission;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the current user's guide permissions in each space and tells listeners about the
 * permission they watch, once when added and again whenever it changes. Permissions are kept per
 * space, so what a listener sees follows the current space given by the CurrentSpaceProvider.
 */
public class PermissionManager {

    public interface CurrentSpaceProvider {
        String getCurrentSpaceUid();
    }

    public interface PermissionListener {
        void onPermissionChanged(GBPermission permission, boolean hasPermission);
    }

    private static class Registration {
        final PermissionListener listener;
        final String productIdentifier;
        final GBPermission permission;

        Registration(PermissionListener listener, String productIdentifier, GBPermission permission) {
            this.listener = listener;
            this.productIdentifier = productIdentifier;
            this.permission = permission;
        }
    }

    private static PermissionManager instance;

    private final CurrentSpaceProvider currentSpaceProvider;
    private final Map<String, Set<GBPermission>> permissions = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    private PermissionManager(CurrentSpaceProvider currentSpaceProvider) {
        this.currentSpaceProvider = currentSpaceProvider;
    }

    /**
     * Called once where the app starts.
     */
    public static void init(CurrentSpaceProvider currentSpaceProvider) {
        instance = new PermissionManager(currentSpaceProvider);
    }

    public static PermissionManager getInstance() {
        return instance;
    }

    private String key(String productIdentifier) {
        return currentSpaceProvider.getCurrentSpaceUid() + "/" + productIdentifier;
    }

    public boolean hasPermission(String productIdentifier, GBPermission permission) {
        Set<GBPermission> granted = permissions.get(key(productIdentifier));
        return granted != null && granted.contains(permission);
    }

    /**
     * Tells the listener at once whether the permission is held for the guide, then again on
     * every change.
     */
    public void addPermissionListener(PermissionListener listener, String productIdentifier, GBPermission permission) {
        registrations.add(new Registration(listener, productIdentifier, permission));
        listener.onPermissionChanged(permission, hasPermission(productIdentifier, permission));
    }

    public void removePermissionListener(PermissionListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).listener == listener) {
                registrations.remove(i);
            }
        }
    }

    /**
     * Stores the permissions the current user holds for a guide in the current space and tells
     * the listeners whose permission changed.
     */
    public void setPermissions(String productIdentifier, Collection<GBPermission> granted) {
        Set<GBPermission> old = permissions.get(key(productIdentifier));
        Set<GBPermission> updated = granted.isEmpty() ? EnumSet.noneOf(GBPermission.class) : EnumSet.copyOf(granted);
        permissions.put(key(productIdentifier), updated);
        for (Registration registration : new ArrayList<>(registrations)) {
            if (!registration.productIdentifier.equals(productIdentifier)) {
                continue;
            }
            boolean had = old != null && old.contains(registration.permission);
            boolean has = updated.contains(registration.permission);
            if (had != has) {
                registration.listener.onPermissionChanged(registration.permission, has);
            }
        }
    }
}
