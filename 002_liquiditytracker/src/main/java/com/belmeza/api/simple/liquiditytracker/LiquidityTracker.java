/*
 * Turns market-depth updates into three bottom-panel lines: weighted liquidity on the bid side, on
 * the ask side, and their difference. Each depth update goes straight into the shared DecayModel,
 * while a fixed 50 ms timer counts ticks and, once per configured interval, reads bid and ask
 * figures from the model in the way chosen by the computation mode and the average-per-price flag.
 * Nothing is drawn until the initial snapshot has ended. Each value then passes through an
 * IndicatorHandler, which rounds it, drops repeats and can blend it with the previous value before
 * plotting. Settings changes push new kernel and size limits into the model and redraw at once.
 */
package com.belmeza.api.simple.liquiditytracker;

import com.belmeza.api.simple.liquiditytracker.decay.DecayModel;

import velox.api.layer1.annotations.Layer1ApiVersion;
import velox.api.layer1.annotations.Layer1ApiVersionValue;
import velox.api.layer1.annotations.Layer1SimpleAttachable;
import velox.api.layer1.annotations.Layer1StrategyName;
import velox.api.layer1.data.InstrumentInfo;
import velox.api.layer1.simplified.Api;
import velox.api.layer1.simplified.DepthDataListener;
import velox.api.layer1.simplified.Indicator;
import velox.api.layer1.simplified.InitialState;
import velox.api.layer1.simplified.IntervalListener;
import velox.api.layer1.simplified.Intervals;
import velox.api.layer1.simplified.SnapshotEndListener;

@Layer1SimpleAttachable
@Layer1StrategyName("Liquidity Tracker")
@Layer1ApiVersion(Layer1ApiVersionValue.VERSION1)
public class LiquidityTracker extends LiquidityTrackerSettings implements DepthDataListener, IntervalListener, SnapshotEndListener {

    /**
     * The one book written by onDepth and read by the mode getters; its kernel and size limits are
     * set by updateComputationMode and updateFilters.
     */
    protected DecayModel orderBook = new DecayModel();

    private IndicatorHandler indicatorHandlerBid, indicatorHandlerAsk, indicatorHandlerDiff;
    final long minInterval = Intervals.INTERVAL_50_MILLISECONDS;
    /**
     * Counts 50 ms ticks since start; onInterval uses it to pick update ticks, and smooth uses it
     * as elapsed time.
     */
    long intervalsCounter = 0;
    private boolean snapshotCompleted = false;

    @Override
    public void initialize(String alias, InstrumentInfo info, Api api, InitialState initialState) {
        super.initialize(alias, info, api, initialState);

        // Handlers are built after super.initialize because the lines they wrap are registered
        // there.
        indicatorHandlerBid = new IndicatorHandler(this, lineBid);
        indicatorHandlerAsk = new IndicatorHandler(this, lineAsk);
        indicatorHandlerDiff = new IndicatorHandler(this, lineDiff);

        // Configures the model's kernel and size limits from the restored settings.
        updateComputationMode();
        updateFilters();
    }

    @Override
    public void onDepth(boolean isbuy,int price,int size){
        orderBook.applyUpdate(isbuy,price,size);
    }

    @Override
    public long getInterval() {
        return minInterval;
    }

    @Override
    public void onInterval() {

        // Indicators are refreshed once per configured interval, counted in base intervals
        long fullIntervalsNum = settings.generalSettings.interval / minInterval;
        // With a 1 s interval and 50 ms ticks, fullIntervalsNum is 20, so updateIndicators runs on
        // ticks 20, 40, 60 and so on; integer division drops any part of the interval that is not
        // a whole 50 ms tick.
        intervalsCounter++;
        if (intervalsCounter % fullIntervalsNum == 0) {
            updateIndicators();
        }
    }

    @Override
    public void onSnapshotEnd() {
        // Until this flag is set, updateIndicators returns early, so the lines stay empty while
        // the snapshot loads; the model is then asked to update its totals over the loaded book.
        snapshotCompleted = true;
        orderBook.updateTotals();
    }

    @Override
    public void onGeneralSettingsChanged(GeneralSettings newSettings) {

        // XOR is true only when the average-per-price flag flips; it is read before the assignment
        // below overwrites the old settings.
        boolean displayAveragePerPriceChanges = settings.generalSettings.displayAveragePerPrice ^ newSettings.displayAveragePerPrice;
        settings.generalSettings = newSettings;
        if (displayAveragePerPriceChanges) {
            // A flip reloads the module through the API; any other general change just redraws
            // with the new interval and smoothing values.
            api.reload();
        } else {
            updateIndicators();
        }
    }

    @Override
    public void onComputationSettingsChanged(ComputationSettings newSettings) {

        // Both comparisons read the old settings, so they must run before the assignment below.
        boolean modeChanges = settings.computationSettings.computationMode != newSettings.computationMode;
        boolean depthModeChanges = settings.computationSettings.fullDepth != newSettings.fullDepth;

        if (modeChanges || depthModeChanges) {
            // Clearing lastValue makes the next point start fresh, instead of being smoothed
            // toward, or skipped as equal to, a value from the old mode.
            indicatorHandlerBid.reset();
            indicatorHandlerAsk.reset();
            indicatorHandlerDiff.reset();
        }

        settings.computationSettings = newSettings;
        updateComputationMode();
        updateIndicators();
    }

    @Override
    public void onSizeFilterSettingsChanged(SizeFilterSettings newSettings) {
        settings.sizeFilterSettings = newSettings;
        updateFilters();
    }


    private void updateComputationMode() {

        // UNIFORM over the full depth sets no kernel, because getFullDepthMode reads the raw side
        // volume.
        switch (settings.computationSettings.computationMode) {
            case UNIFORM:
                if (!settings.computationSettings.fullDepth){
                    orderBook.setKernelLength(settings.computationSettings.numLevels);
                }
                break;
            case EXPONENTIAL:
                orderBook.setHalfLife(settings.computationSettings.halfLife);
                break;

            case SIGMOID:
                orderBook.setRampKernel(settings.computationSettings.firstNode,settings.computationSettings.secondNode);
                break;

        }
    }

    private void updateFilters() {

        // Disabled filters fall back to 0 and Integer.MAX_VALUE, the widest bounds an int allows.
        int minSize = 0;
        int maxSize = Integer.MAX_VALUE;
        if (settings.sizeFilterSettings.minSizeFilterEnabled) {
            minSize = settings.sizeFilterSettings.minOrderSize;
        }
        if (settings.sizeFilterSettings.maxSizeFilterEnabled) {
            maxSize = settings.sizeFilterSettings.maxOrderSize;
        }

        orderBook.setMinSize(minSize);
        orderBook.setMaxSize(maxSize);
    }

    private void updateIndicators() {

        if (!snapshotCompleted) {
            return;
        }

        // NaN is only a default; each mode case overwrites both values.
        double bid = Double.NaN;
        double ask = Double.NaN;

        switch (settings.computationSettings.computationMode) {
            case UNIFORM:
                if (settings.computationSettings.fullDepth) {
                    bid = getFullDepthMode(true);
                    ask = getFullDepthMode(false);
                } else {
                    bid = getWeightedMode(true);
                    ask = getWeightedMode(false);
                }
                break;

            case EXPONENTIAL:
                bid = getExponentialMode(true);
                ask = getExponentialMode(false);
                break;
            case SIGMOID:
                bid = getWeightedMode(true);
                ask = getWeightedMode(false);
                break;
        }
        indicatorHandlerBid.addPoint(bid);
        indicatorHandlerAsk.addPoint(ask);
        // Diff is bid minus ask, so it goes negative when the ask side holds more.
        indicatorHandlerDiff.addPoint(bid - ask);

    }


    private double getFullDepthMode(boolean isBid) {
        if (settings.generalSettings.displayAveragePerPrice) {

            // Divides by the number of entries held on that side. Example: a volume of 300 over 3
            // bid levels gives 100; an empty side gives 0 instead of a division by zero.
            int numPricesPerSide = isBid ? orderBook.bids.size() : orderBook.asks.size();

            return numPricesPerSide != 0 ? (double) orderBook.getVolume(isBid) / numPricesPerSide : 0;

        } else {
            return orderBook.getVolume(isBid);
        }
    }

    private double getExponentialMode(boolean isBid) {

        // Per-price mode shows the impact rate; otherwise the total impact.
        return settings.generalSettings.displayAveragePerPrice
               ? orderBook.getImpactRate(isBid)
               : orderBook.getImpact(isBid);
    }

    private double getWeightedMode(boolean isBid) {
        // Per-price mode shows the average; otherwise the weighted sum.
        return settings.generalSettings.displayAveragePerPrice
               ? orderBook.getAverage(isBid)
               : orderBook.getWeightedSum(isBid);
    }

    /**
     * Per-line state: the last plotted value serves both to skip repeats and as the base for
     * smoothing.
     */
    static class IndicatorHandler {

        /**
         * Plotted values are rounded to multiples of this step.
         */
        private final static double precision = 0.1;

        final LiquidityTracker tracker;
        private final Indicator line;
        private double lastValue;

        IndicatorHandler(LiquidityTracker tracker, Indicator line) {
            this.tracker = tracker;
            lastValue = Double.NaN;
            this.line = line;
        }

        final void reset() {
            lastValue = Double.NaN;
        }

        final void addPoint(double value) {
            value = fix(value);
            // The check runs after rounding, so changes smaller than half a step are not plotted;
            // a NaN lastValue never equals anything, so the first point after a reset is always
            // drawn.
            if (lastValue != value) {
                // First point after a reset starts from the current value
                if (Double.isNaN(lastValue)) {
                    // Seeding lastValue with the value makes smooth return it unchanged:
                    // (v*(f-1)+v)/f = v.
                    lastValue = value;
                }
                value = smooth(value);
                line.addPoint(value);
                lastValue = value;
            }
        }

        private double smooth(double value) {

            if (tracker.settings.generalSettings.enableSmoothing) {
                // The smoothing window is capped by the time elapsed since start (ticks × 50 ms),
                // so it widens gradually after loading.
                long timeSmooth = Math.min(tracker.settings.generalSettings.intervalSmooth, tracker.intervalsCounter * tracker.minInterval);
                // Example: with a 10 s window and a 1 s interval, after 100 ticks (5 s) the factor
                // is 5, giving (last*4 + value)/5; from 200 ticks on it stays 10. A factor of 1 or
                // less leaves the value as is.
                double factor = (double) timeSmooth / tracker.settings.generalSettings.interval;
                if (factor > 1) {
                    value = (lastValue * (factor - 1) + value) / factor;
                }
            }
            return value;
        }

        private double fix(double value) {
            // Example: 12.34 / 0.1 ≈ 123.4, rounded to 123, times 0.1 ≈ 12.3; Math.round turns NaN
            // into 0.
            return Math.round(value / precision) * precision;
        }
    }
}
