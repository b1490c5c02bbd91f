/*
 * Collects value types. Most have no fields, and the rest carry a list position, a status code, an
 * address, a balance with a flag, an email with a flag, or a login error kind. Only
 * AddressValidEvent, AddressesFailureEvent and AddressesReadyEvent are static. Every other nested
 * class is inner and needs an enclosing UserBus, as in new UserBus().new OrdersReadyEvent(status).
 */
package com.pelvato.pstrykamy.utils.eventbuses;

import com.pelvato.pstrykamy.models.OrderAddress;
import com.pelvato.pstrykamy.models.parse.Balance;

public class UserBus {

    public static class AddressValidEvent {

        /**
         * A position as given by the caller, not checked against any list. AddressPickedEvent and
         * EditAddressEvent have the same shape but are separate types.
         */
        private int position;


        public AddressValidEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public class AddressPickedEvent {

        private int position;


        public AddressPickedEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class AddressesFailureEvent {
    }

    public class EditAddressEvent {

        private int position;


        public EditAddressEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public class AddAddressEvent {
    }

    public class GoToPaypalPayments {
    }

    public class GoToCardPayments {
    }

    public class GoToP24Payments {
    }

    public class ShowAddressesEvent {
    }

    public class PasswordResetFbAccount {
    }

    public class PasswordResetFailureEvent {

    }

    public class PasswordResetSuccessEvent {

    }


    public class PasswordResetRequestEvent {

    }

    public class InstagramPhotosFailure {

    }

    public class InstagramPhotosSuccess {

    }


    public class CupSellOrdersFailureEvent {

    }

    public class CupSellOrdersReadyEvent {

        /**
         * Stored unchecked; OrdersReadyEvent has the same shape, and nothing here gives the codes
         * a meaning.
         */
        int status;

        public CupSellOrdersReadyEvent(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    public class OrdersFailureEvent {

    }


    public class OrderDetailsFailureEvent {

    }

    public class OrderDetailsReadyEvent {

    }

    public class BalanceFailureEvent {
    }

    public class PaymentFailure {
    }

    public class SuccessfulPayment {
    }

    public class GetOrdersAfterUserLoggedInEvent {
    }

    public class ClearOrdersAfterUserLoggedOutEvent {
    }

    public static class AddressesReadyEvent {

        OrderAddress address;


        /**
         * Leaves address null, so callers of getAddress must handle that case.
         */
        public AddressesReadyEvent() {
        }

        public AddressesReadyEvent(OrderAddress address) {
            this.address = address;
        }

        public OrderAddress getAddress() {
            return address;
        }
    }

    public class OrdersReadyEvent {

        int status;

        public OrdersReadyEvent(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }


    public class PhotosSuccessEvent {
    }

    public class LogoutFailureEvent {
    }

    public class UserLogoutEvent {
    }

    public class ShowLoginFragmentEvent {
    }


    public class UserRegisterFailureEvent {
    }

    public class UserRegisterSuccessEvent {
    }

    public class UserRegisterFromAlbumSuccessEvent {
    }

    public class UserLoginSuccessEvent {
    }

    public class UserLoginFromAlbumSuccessEvent {
    }


    public class UserRegisterRemoveAccount {

        public String mail;
        /**
         * Public, reassignable fields with no getters.
         */
        public boolean fromAlbumFragment;

        public UserRegisterRemoveAccount(String mail, boolean fromAlbumFragment) {
            this.mail = mail;
            this.fromAlbumFragment = fromAlbumFragment;
        }
    }

    public class BalanceReadyEvent {

        private Balance balance;
        /**
         * Passed through unchanged beside the balance; nothing in this class reads it.
         */
        private boolean update;


        public BalanceReadyEvent(Balance balance, boolean update) {
            this.balance = balance;
            this.update = update;
        }

        public Balance getBalance() {
            return balance;
        }

        public boolean isUpdate() {
            return update;
        }
    }

    public class UserLoginFailureEvent {
        /**
         * An inner class may declare these static final ints because they are compile-time
         * constants. They give errorType its named values 0, 1 and 2.
         */
        public static final int LOGIN_ERROR = 0;
        public static final int LOGIN_CANCELED = 1;
        public static final int ACCOUNT_USED = 2;
        int errorType;

        public UserLoginFailureEvent() {
            this.errorType = LOGIN_ERROR;
        }

        /**
         * Accepts any int. A value outside 0 to 2 is stored as is, so receivers that compare
         * against the constants must handle unknown codes.
         */
        public UserLoginFailureEvent(int errorType) {
            this.errorType = errorType;
        }

        public int getErrorType() {
            return errorType;
        }

        /**
         * Lets a handler change the kind after construction, for example from LOGIN_ERROR to
         * ACCOUNT_USED.
         */
        public void setErrorType(int errorType) {
            this.errorType = errorType;
        }
    }
}
