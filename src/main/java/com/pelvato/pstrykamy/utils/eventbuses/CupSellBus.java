/*
 * Groups small value types. The classes with no fields carry meaning by their type alone, and the
 * others wrap one value returned by a getter. Static nested classes are created on their own.
 * PatternsReady, ApiTestReady, CupSellProductGenerated and CupSellProductGenerationFailed are
 * inner classes that need an enclosing instance, as in new CupSellBus().new PatternsReady(list).
 */
package com.pelvato.pstrykamy.utils.eventbuses;

import com.pelvato.pstrykamy.models.cupsellmodels.CupSellPattern;
import com.pelvato.pstrykamy.models.cupsellmodels.CupSellPatternDetails;
import com.pelvato.pstrykamy.models.cupsellmodels.ServerStatusData;

import java.util.ArrayList;

public class CupSellBus {

    public static class EffectSetOn {
    }

    public static class PatternDetailsReady {
        private CupSellPatternDetails pattern;

        public PatternDetailsReady(CupSellPatternDetails pattern) {
            this.pattern = pattern;
        }

        public CupSellPatternDetails getPatternDetails() {
            return pattern;
        }
    }

    public static class SetEmblemAdapter {
    }

    public static class SetPatternAdapter {
    }

    public static class CupSellOrderTransactionDataError {
    }

    public static class CupSellOrderTransactionPaid {
    }

    public static class CupSellOrderTransactionFailed {
    }

    public static class DeletedAllCupSellProducts {
    }

    public class PatternsReady {
        ArrayList<CupSellPattern> patterns;

        /**
         * Keeps the caller's list reference, so later changes to that list show through
         * getPatterns.
         */
        public PatternsReady(ArrayList<CupSellPattern> patterns) {
            this.patterns = patterns;
        }

        public ArrayList<CupSellPattern> getPatterns() {
            return patterns;
        }
    }

    public class ApiTestReady {
        ServerStatusData serverStatusData;

        public ApiTestReady(ServerStatusData serverStatusData) {
            this.serverStatusData = serverStatusData;
        }

        public ServerStatusData getServerStatusData() {
            return serverStatusData;
        }
    }


    public class CupSellProductGenerated {
    }

    public class CupSellProductGenerationFailed {
    }


}
