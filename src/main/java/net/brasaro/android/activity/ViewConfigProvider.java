/*
 * Supplies a view configuration on demand. Each call initializes ViewConfig with the stored
 * context, then asks ViewConfig.create for a layout of five rows and one column with zero padding,
 * margin and spacing.
 */
package net.brasaro.android.activity;

import android.content.Context;

import com.solvito.android.ui.ViewConfig;
import com.solvito.android.ui.ViewConfigOptions;

import net.brasaro.android.api.delegates.Func0;

public final class ViewConfigProvider implements Func0 {

    private final Context context;

    public ViewConfigProvider(Context c) {
        context = c;
    }

    @Override
    public final Object call() {
        ViewConfig.initialize(context);

        ViewConfigOptions configuration = new ViewConfigOptions();

        configuration.columns = 0;
        configuration.rows = 0;
        configuration.padding = 0;
        configuration.margin = 0;
        configuration.spacing = 0;

        configuration.rows = 5;
        configuration.columns = 1;

        Object result = ViewConfig.create(context, configuration);
        
        return result;
    }
}
