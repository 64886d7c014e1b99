/*
 * Fills one shared view model from the label provider for a list position and builds a view
 * accessor from it. Each bind resets the model first, so nothing shown for an earlier position is
 * carried over. The literal "INVALID" for the subtitle or title hides that part instead of showing
 * it.
 */
package unnamed;

import net.brasaro.android.ui.TimeLabelProvider;

public final class ResultItemBinder implements ItemBinder {

	private final TimeLabelProvider labelProvider;
	private final ResultItemViewModel viewModel;

	public ResultItemBinder(ResultItemViewModel itemModel, TimeLabelProvider labelProvider) {
		viewModel = itemModel;
		this.labelProvider = labelProvider;
	}

	@Override
	public ViewAccessor bind(int position) {
		// Each label is read under the provider getter named here: title comes from
		// getDescription, subtitle from getHint, status from getSubtitle and flag from getTitle.
		String title = labelProvider.getDescription(position);
		String subtitle = labelProvider.getHint(position);
		String status = labelProvider.getSubtitle(position);
		String flag = labelProvider.getTitle(position);
		Object item = labelProvider.getItem(position);

		viewModel.reset();
		viewModel.setDescription(title);
		viewModel.showDescription();
		viewModel.setHint(subtitle);

		// A null status is not equal to "INVALID", so it is set and the subtitle is shown.
		if ("INVALID".equals(status)) {
			viewModel.hideSubtitle();
		} else {
			viewModel.setSubtitle(status);
			viewModel.showSubtitle();
		}

		if ("INVALID".equals(flag)) {
			viewModel.hideTitle();
		} else {
			viewModel.setTitle(flag);
			viewModel.showTitle();
		}

		// The raw item from the provider is attached to the model before building.
		viewModel.setItem(item);

		return viewModel.build();
	}
}
