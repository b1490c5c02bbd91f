// Stand-in for Przelewy24's p24lib TransactionParams (billing, not served): takes a transfer's details and keeps none, as the transfer always comes back unpaid.
package pl.przelewy24.p24lib.transfer.direct;

/**
 * Every Builder setter ignores its argument, and build() returns params that hold nothing, unlike
 * the p24lib builder, which carries these transfer details into the request.
 */
public class TransactionParams {

    private TransactionParams() {
    }

    public static class Builder {

        public Builder() {
        }

        public Builder merchantId(int merchantId) {
            return this;
        }

        public Builder crc(String crc) {
            return this;
        }

        public Builder sessionId(String sessionId) {
            return this;
        }

        /**
         * In the currency's minor units (grosze, cents).
         */
        public Builder amount(int amount) {
            return this;
        }

        public Builder currency(String currency) {
            return this;
        }

        public Builder email(String email) {
            return this;
        }

        public Builder country(String country) {
            return this;
        }

        public Builder client(String client) {
            return this;
        }

        public Builder address(String address) {
            return this;
        }

        public Builder zip(String zip) {
            return this;
        }

        public Builder city(String city) {
            return this;
        }

        public Builder language(String language) {
            return this;
        }

        public Builder urlStatus(String urlStatus) {
            return this;
        }

        public TransactionParams build() {
            return new TransactionParams();
        }
    }
}
