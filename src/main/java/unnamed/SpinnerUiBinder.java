/*
 * Writes text into four views of the row through one ViewAccessor, switches title and subtitle
 * visibility, and keeps the bound item as the view's tag. reset blanks all four texts, hides title
 * and subtitle and clears the tag, so a reused row shows nothing of its last item; description and
 * price visibility stay as they were.
 */
package unnamed;

import android.view.View;

import net.brasaro.android.R;

/**
 * Binds the closed booking agent spinner row: the description is the agent name, the hint the
 * price, the title the other agents line and the subtitle the facilitated booking line.
 */
public final class SpinnerUiBinder implements ResultItemViewModel {
	private final ViewAccessor view;

	public SpinnerUiBinder(ViewAccessor view) {
		this.view = view;
	}

	@Override
	public void reset() {
		setDescription("");
		setHint("");
		setTitle("");
		setSubtitle("");
		hideTitle();
		hideSubtitle();
		view.setTag(null);
	}

	@Override
	public void setTitle(String title) {
		view.setTextById(title, R.id.other_agents_text);
	}

	@Override
	public void showTitle() {
		view.findView(R.id.other_agents_text).setVisibility(View.VISIBLE);
	}

	@Override
	public void hideTitle() {
		view.findView(R.id.other_agents_text).setVisibility(View.GONE);
	}

	@Override
	public void setSubtitle(String subtitle) {
		view.setTextById(subtitle, R.id.facilitated_booking);
	}

	@Override
	public void showSubtitle() {
		view.findView(R.id.facilitated_booking).setVisibility(View.VISIBLE);
	}

	@Override
	public void hideSubtitle() {
		view.findView(R.id.facilitated_booking).setVisibility(View.GONE);
	}

	@Override
	public void setDescription(String description) {
		view.setTextById(description, R.id.single_agent_name);
	}

	@Override
	public void showDescription() {
		view.findView(R.id.single_agent_name).setVisibility(View.VISIBLE);
	}

	@Override
	public void setHint(String hint) {
		view.setTextById(hint, R.id.price);
	}

	@Override
	public void setItem(Object item) {
		// setItem and reset are the only writers of the tag in this binder.
		view.setTag(item);
	}

	@Override
	public ViewAccessor build() {
		// Hands back the same accessor, so build can be called after or between setters.
		return view;
	}
}
