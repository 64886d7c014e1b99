package unnamed;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import net.brasaro.android.ui.dialog.DialogOptions;
import net.brasaro.android.ui.dialog.DialogPresenter;

/**
 * Lifecycle listener that adds one configured menu item and opens a dialog when it is picked.
 * prepareMenu adds the item, using the configured group, id, order, title, icon and action flags,
 * only if the menu has no item with id menuConfig.titleId and menuConfig.callback.call() returns
 * true. onOptionsItemSelected matches by identity against the stored item and shows the dialog
 * tagged menuConfig.tag.
 */
public final class MenuItemHandler extends EmptyLifecycleListener {
    private final DialogPresenter dialog;
    private final DialogOptions menuConfig;
    /**
     * Set only when prepareMenu adds the item, and null before then.
     */
    private MenuItem menuItem;

    public MenuItemHandler(DialogPresenter dialog, DialogOptions menuConfig) {
        this.dialog = dialog;
        this.menuConfig = menuConfig;
    }

    @Override
    public final boolean createOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public final boolean prepareMenu(Menu menu) {
        boolean showSearch = false;
        
        for (int i = 0; i < menu.size(); i++) {
            MenuItem temp = menu.getItem(i);
            
            if (temp.getItemId() == menuConfig.titleId) {
                showSearch = true;
            }
        }
        
        // The id scan stops repeated prepareMenu calls from adding the item twice.
        if (!showSearch && this.menuConfig.callback.call()) {
            menuItem = menu.add(menuConfig.inputType, menuConfig.titleId, menuConfig.mode, menuConfig.messageId);
            menuItem.setIcon(menuConfig.iconId);
            menuItem.setShowAsActionFlags(menuConfig.gravity);
        }
        
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        
        // Identity comparison: another item with the same id does not match.
        if (item == menuItem) {
            dialog.show(menuConfig.tag);
            result = true;
        }
        
        return result;
    }
}
