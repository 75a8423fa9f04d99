/*
 * Refreshes every row of the adapter once the delete rescan has finished, reached through the scan
 * and confirm listener chain.
 */
package app.lyrical;

public class DeleteRefreshTask implements Runnable {
    public final DeleteScanListener deleteScanListener;

    public DeleteRefreshTask(DeleteScanListener deleteScanListener) {
        this.deleteScanListener = deleteScanListener;
    }

    @Override
    public final void run() {
        this.deleteScanListener.confirmDeleteListener.deleteClickListener.adapter.notifyDataSetChanged();
    }
}
