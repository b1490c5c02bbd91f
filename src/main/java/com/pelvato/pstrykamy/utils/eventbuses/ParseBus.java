/*
 * Declares value types, and each one is an inner class that needs a ParseBus instance, as in new
 * ParseBus().new AddressSavedEvent(). The failure and saved events carry nothing, and the two
 * ready events carry a list.
 */
package com.pelvato.pstrykamy.utils.eventbuses;

import com.pelvato.pstrykamy.models.CheckoutDetail;
import com.pelvato.pstrykamy.models.PhotoFormat;

import java.util.ArrayList;

public class ParseBus {


    public class UserDataChangeSuccessEvent {
    }

    public class UserDataChangeFailureEvent {
    }

    public class CheckoutDetailsFailureEvent {
    }

    public class CheckoutDetailsReadyEvent<T extends CheckoutDetail> {

        /**
         * T is bounded by CheckoutDetail, so this one class carries a list of any CheckoutDetail
         * subtype. The caller's list is stored as given.
         */
        private ArrayList<T> checkoutDetails;


        public CheckoutDetailsReadyEvent(ArrayList<T> checkoutDetails) {
            this.checkoutDetails = checkoutDetails;
        }


        public ArrayList<T> getCheckoutDetails() {
            return checkoutDetails;
        }
    }

    public class PhotoFormatsFailureEvent {
    }

    public class AddressSaveFailureEvent {
    }

    public class AddressSavedEvent {
    }

    public class PhotoFormatsReadyEvent {
        /**
         * Public and reassignable; it holds the caller's list reference.
         */
        public ArrayList<PhotoFormat> photoFormats;

        public PhotoFormatsReadyEvent(ArrayList<PhotoFormat> photoFormats) {

            this.photoFormats = photoFormats;

        }
    }
}
