// Stand-in for Przelewy24's p24lib TransactionParams (billing, not served): holds a transfer's details; the transfer always comes back unpaid.
package pl.przelewy24.p24lib.transfer.direct;

public class TransactionParams {

    private final int merchantId;
    private final String crc;
    private final String sessionId;
    private final int amount;
    private final String currency;
    private final String email;
    private final String country;
    private final String client;
    private final String address;
    private final String zip;
    private final String city;
    private final String language;
    private final String urlStatus;

    private TransactionParams(Builder builder) {
        merchantId = builder.merchantId;
        crc = builder.crc;
        sessionId = builder.sessionId;
        amount = builder.amount;
        currency = builder.currency;
        email = builder.email;
        country = builder.country;
        client = builder.client;
        address = builder.address;
        zip = builder.zip;
        city = builder.city;
        language = builder.language;
        urlStatus = builder.urlStatus;
    }

    public static class Builder {

        private int merchantId;
        private String crc;
        private String sessionId;
        private int amount;
        private String currency;
        private String email;
        private String country;
        private String client;
        private String address;
        private String zip;
        private String city;
        private String language;
        private String urlStatus;

        public Builder() {
        }

        public Builder merchantId(int merchantId) {
            this.merchantId = merchantId;
            return this;
        }

        public Builder crc(String crc) {
            this.crc = crc;
            return this;
        }

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * In the currency's minor units (grosze, cents).
         */
        public Builder amount(int amount) {
            this.amount = amount;
            return this;
        }

        public Builder currency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder client(String client) {
            this.client = client;
            return this;
        }

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder zip(String zip) {
            this.zip = zip;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder urlStatus(String urlStatus) {
            this.urlStatus = urlStatus;
            return this;
        }

        public TransactionParams build() {
            return new TransactionParams(this);
        }
    }
}
