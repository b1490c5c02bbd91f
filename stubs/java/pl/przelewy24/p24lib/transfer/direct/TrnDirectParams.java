// Stand-in for Przelewy24's p24lib TrnDirectParams (billing, not served): a direct-transfer request; the transfer always comes back unpaid.
package pl.przelewy24.p24lib.transfer.direct;

public class TrnDirectParams {

    private TrnDirectParams() {
    }

    public static TrnDirectParams create(TransactionParams transactionParams) {
        return new TrnDirectParams();
    }
}
