package layout;

import android.view.View;
import android.view.ViewGroup;

import checks.Preconditions;

public final class ViewState {
    public final Edges paddings;
    public final Edges margins;

    /**
     * Copies the view's current paddings and margins as ints, so later changes to the view don't
     * alter this state.
     */
    public ViewState(View view) {
        Preconditions.checkNotNull(view, "view");
        Edges paddings = new Edges(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        Edges margins;
        // Layout params without margins, or none at all, give Edges.EMPTY.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            margins = new Edges(((ViewGroup.MarginLayoutParams) layoutParams).leftMargin, ((ViewGroup.MarginLayoutParams) layoutParams).topMargin, ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin, ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin);
        } else {
            margins = Edges.EMPTY;
        }
        this.paddings = paddings;
        this.margins = margins;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ViewState)) {
            return false;
        } else {
            ViewState that = (ViewState) other;
            if (!Preconditions.equal(this.paddings, that.paddings)) {
                return false;
            } else {
                return Preconditions.equal(this.margins, that.margins);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares.
        return this.paddings.hashCode() * 31 + this.margins.hashCode();
    }

    @Override
    public final String toString() {
        return "ViewState(paddings=" + this.paddings + ", margins=" + this.margins + ')';
    }
}
