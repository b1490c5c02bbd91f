// Stand-in for Przelewy24's p24lib TransferResult (billing, not served): the outcome of a transfer, which is always unpaid here.
package pl.przelewy24.p24lib.transfer;

public class TransferResult {

    private final boolean success;

    TransferResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
