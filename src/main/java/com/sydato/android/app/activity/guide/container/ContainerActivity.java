/*
 * Prepares an open guide before the base GuideActivity runs, then drives its drawer menu. onCreate
 * works out the guide id, publishes the guide in global fields and per-guide persistence maps, and
 * builds the menu list. openMenuItem either shows a module fragment or launches the item's URL. A
 * MenuEvent rebuilds the menu and keeps the current item, an applied update recreates the whole
 * activity, and the drawer's open state is passed on to the SponsorView.
 */
package com.sydato.android.app.activity.guide.container;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.sydato.android.R;
import com.sydato.android.app.activity.guide.GuideUpdateActivity;
import com.sydato.android.messaging.Bus;
import com.sydato.android.messaging.event.MenuEvent;
import com.sydato.android.schedule.fragment.ScheduleContainerFragment;
import com.sydato.module_common.GuideParams;
import com.sydato.module_common.activity.GuideActivity;
import com.sydato.module_common.fragment.GuideFragment;
import com.sydato.persistence.BundlePersistence;
import com.sydato.persistence.MenuItemsPersistence;
import com.sydato.persistence.Persistence;
import com.sydato.persistence.buildType.Build;
import com.sydato.persistence.guide.GuideMenuItem;
import com.sydato.persistence.guideset.GuideSet;
import com.sydato.persistence.guideset.guide.Guide;
import com.sydato.persistence.util.GlobalsUtil;
import com.sydato.util.router.UriLauncher;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The container of an open guide, reached through gb://guide/&lt;id&gt;: its drawer holds the guide
 * header, the guide's menu and the sponsor banner, and the content shows the module of the chosen
 * menu item. Opening it makes its guide the current guide.
 */
public class ContainerActivity extends GuideActivity {

    /**
     * Set in onCreate before super.onCreate runs.
     */
    public long guideId;
    public String productIdentifier;

    /**
     * Replaced by each buildMenu; its list indexes match the drawer rows.
     */
    private MenuItemsPersistence menuItems;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * The action bar's elevation at startup, restored for modules that ask for an elevated
     * toolbar.
     */
    private float toolbarElevation;

    /**
     * The one place where a menu item's module becomes its fragment: one line per module.
     */
    @Nullable
    static Fragment newModuleFragment(@Nullable String module) {
        // A null module becomes the empty string, because a switch on a null String throws
        // NullPointerException; the empty string then falls to default.
        switch (module == null ? "" : module) {
            case "survey": return new com.sydato.survey.SurveyFragment();
            case MenuItemsPersistence.SCHEDULE_MODULE: return new ScheduleContainerFragment();
            default:
                // null tells openMenuItem to launch the item's URL instead.
                return null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Uri data = getIntent().getData();
        GuideParams params = GuideParams.fromIntent(getIntent());
        guideId = data != null ? Long.parseLong(data.getPathSegments().get(0)) : params.getGuideId();
        // Only downloaded guides are looked up, and the id is narrowed to int for the lookup.
        Guide guide = GuideSet.get().getDownloadedWithId((int) guideId);
        productIdentifier = guide.getProductIdentifier();
        // Published before super.onCreate, so the base class already runs with this guide as the
        // current one.
        GlobalsUtil.GUIDE = guide;
        GlobalsUtil.GUIDE_ID = guideId;
        // Holds one BundlePersistence per guide id; opening the guide again replaces the entry.
        Persistence.BUNDLE_PERSISTENCE.put(guideId, new BundlePersistence(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        drawerLayout = findViewById(R.id.drawerLayout);
        // Overridden only to pass the drawer state to the sponsor banner; the toggle also animates
        // the home icon.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.OPEN_BUTTON, R.string.CLOSE) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                setSponsorDrawerOpen(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                setSponsorDrawerOpen(false);
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        // Needs the support action bar set up by the base activity or the layout.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Saved here, before any module can set the elevation to zero.
        toolbarElevation = getSupportActionBar().getElevation();

        ListView menuList = findViewById(R.id.menuList);
        // menuItems is read when the click happens, so after a rebuild each position maps to the
        // new list.
        menuList.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) ->
                openMenuItem(menuItems.getItems().get(position)));
        buildMenu();
        // The first item opens only on a fresh start with a non-empty menu. After a restore, the
        // FragmentManager brings back the module that was shown before.
        if (savedInstanceState == null && !menuItems.getItems().isEmpty()) {
            openMenuItem(menuItems.getItems().get(0));
        }
        // Paired with Bus.unregister in onDestroy.
        Bus.register(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Matches the drawer icon to the drawer's restored open or closed state.
        drawerToggle.syncState();
    }

    /**
     * An applied guide update reopens the container on the updated guide.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GuideUpdateActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            // recreate runs onCreate again, which loads the guide from GuideSet and rebuilds the
            // menu.
            recreate();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no MenuEvent reaches an activity that is being
        // destroyed.
        Bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Reads the guide's menu items from its database and lists them in the drawer.
     */
    private void buildMenu() {
        // The rows keep the order that loadAll returns, and that order also decides which item
        // opens first.
        List<GuideMenuItem> items = getGuide().getDatabase(this).getSession().getGuideMenuItemDao().loadAll();
        // The current item survives a rebuild, for example after a MenuEvent, because it is copied
        // from the old menuItems.
        MenuItemsPersistence previous = menuItems;
        menuItems = new MenuItemsPersistence(items);
        if (previous != null) {
            menuItems.setCurrentItem(previous.getCurrentItem());
        }
        // Each rebuild overwrites the entry for this guide id.
        Persistence.MENU_ITEMS_PERSISTENCE.put(guideId, menuItems);
        List<String> names = new ArrayList<>();
        for (GuideMenuItem item : items) {
            names.add(item.getName());
        }
        ListView menuList = findViewById(R.id.menuList);
        menuList.setAdapter(new ArrayAdapter<>(this, R.layout.item_container_menu, names));
    }

    /**
     * Delivered on the main thread because buildMenu changes the ListView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuEvent event) {
        buildMenu();
    }

    /**
     * Shows the item's module with its "id", "title", "content_type" and "object_id" arguments
     * (and the other query parameters of its URL); an item that is no module opens its URL.
     */
    void openMenuItem(GuideMenuItem item) {
        // The drawer closes first, even when the item only launches a URL.
        drawerLayout.closeDrawers();
        Fragment fragment = newModuleFragment(MenuItemsPersistence.getModule(item));
        if (fragment == null) {
            try {
                // Any exception from the launch ends in the build's not-supported toast, and the
                // module already shown stays.
                UriLauncher.launch(item.getUrl(), this);
            } catch (Exception e) {
                Toast.makeText(this, Build.getStringModNotSupported(this), Toast.LENGTH_LONG).show();
            }
            return;
        }
        // Every query parameter becomes a String argument. The fixed keys below overwrite any
        // parameter of the same name: id and title always, content_type and object_id only when
        // the URL lacks them.
        Uri uri = Uri.parse(item.getUrl());
        Bundle args = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            args.putString(name, uri.getQueryParameter(name));
        }
        List<String> segments = uri.getPathSegments();
        args.putString("id", segments.size() > 2 ? segments.get(2) : String.valueOf(item.getId()));
        args.putString("title", item.getName());
        // Without these parameters in the URL, the module's context defaults to this guide.
        if (uri.getQueryParameter("content_type") == null) {
            args.putString("content_type", "guide");
        }
        if (uri.getQueryParameter("object_id") == null) {
            args.putString("object_id", String.valueOf(guideId));
        }
        fragment.setArguments(args);
        // Set only when a module is shown, so launching a URL leaves the current item unchanged.
        menuItems.setCurrentItem(item);
        setTitle(item.getName());
        if (fragment instanceof GuideFragment) {
            // A module that is not a GuideFragment leaves the elevation as the previous module set
            // it.
            getSupportActionBar().setElevation(((GuideFragment) fragment).elevateToolbar() ? toolbarElevation : 0);
        }
        // The transaction is not added to the back stack, so the old module is dropped rather than
        // kept for Back.
        getSupportFragmentManager().beginTransaction().replace(R.id.moduleContainer, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer; all other items fall
        // through to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    private void setSponsorDrawerOpen(boolean open) {
        // Looked up on every drawer change, so the layout must contain sponsorView.
        SponsorView sponsorView = findViewById(R.id.sponsorView);
        sponsorView.setDrawerOpen(open);
    }
}
