/*
 * Single-method callback that hands a BaseViewHolder to its implementer.
 */
package app.core;

public interface ResultListener {
    void onResult(BaseViewHolder viewHolder);
}
