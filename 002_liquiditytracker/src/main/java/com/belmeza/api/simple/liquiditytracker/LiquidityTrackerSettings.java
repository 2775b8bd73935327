/*
 * Base class that owns the module's persisted settings and chart lines, while the subclass
 * supplies the computation. initialize restores the Settings tree from the API, registers the bid,
 * ask and diff lines and applies style and color to them; stop writes the same tree back. The
 * settings panels are built on the live sub-objects of that tree and report edits back to this
 * object as their listener. Style and color edits are handled here, while the general, computation
 * and size-filter callbacks declared through its interfaces are left to the subclass. Nested
 * classes define the settings groups and their default values.
 */
package com.belmeza.api.simple.liquiditytracker;

import com.belmeza.api.simple.liquiditytracker.ui.ComputationSettingsListener;
import com.belmeza.api.simple.liquiditytracker.ui.GeneralSettingsListener;
import com.belmeza.api.simple.liquiditytracker.ui.GeneralSettingsPanel;
import com.belmeza.api.simple.liquiditytracker.ui.LiquidityTrackerSettingsPanel;
import com.belmeza.api.simple.liquiditytracker.ui.SettingsPanel;
import com.belmeza.api.simple.liquiditytracker.ui.SizeFilterListener;
import com.belmeza.api.simple.liquiditytracker.ui.SizeFilterPanel;
import com.belmeza.api.simple.liquiditytracker.ui.StyleSettingsListener;

import java.awt.Color;

import velox.api.layer1.common.Log;
import velox.api.layer1.data.InstrumentInfo;
import velox.api.layer1.messages.indicators.Layer1ApiUserMessageModifyIndicator.GraphType;
import velox.api.layer1.settings.StrategySettingsVersion;
import velox.api.layer1.simplified.Api;
import velox.api.layer1.simplified.AxisGroup;
import velox.api.layer1.simplified.AxisRules;
import velox.api.layer1.simplified.CustomModule;
import velox.api.layer1.simplified.CustomSettingsPanelProvider;
import velox.api.layer1.simplified.Indicator;
import velox.api.layer1.simplified.InitialState;
import velox.api.layer1.simplified.Intervals;
import velox.api.layer1.simplified.LineStyle;
import velox.gui.StrategyPanel;

public abstract class LiquidityTrackerSettings implements
                                                StyleSettingsListener,
                                                ComputationSettingsListener,
                                                GeneralSettingsListener,
                                                SizeFilterListener,
                                                CustomModule,
                                                CustomSettingsPanelProvider {

    /**
     * Registered in initialize; the subclass wraps them in its indicator handlers, so they must
     * exist before that happens.
     */
    protected Indicator lineBid, lineAsk, lineDiff;

    /**
     * The default tree is replaced in initialize by the one the API returns; all later reads go
     * through this field, so panels and handlers see the restored values.
     */
    protected Settings settings = new Settings();
    protected String alias;
    protected Api api;

    @Override
    public void initialize(String alias, InstrumentInfo info, Api api, InitialState initialState) {
        Log.info("LiquidityTrackerSettings: initializing...");

        this.alias = alias;
        this.api = api;

        // Restore settings
        settings = api.getSettings(Settings.class);

        // Register indicators inside API
        lineBid = api.registerIndicator("Liquidity Tracker: Bid", GraphType.BOTTOM);
        // Runs after the restore above, so the lines take the stored style rather than the
        // defaults.
        setVisualProperties(lineBid);
        lineAsk = api.registerIndicator("Liquidity Tracker: Ask", GraphType.BOTTOM);
        setVisualProperties(lineAsk);
        // Bid and ask share one axis pinned at 0 at the bottom; diff is left out of the group,
        // since bid minus ask can be negative.
        AxisGroup axisGroup = new AxisGroup();
        axisGroup.add(lineBid);
        axisGroup.add(lineAsk);
        AxisRules rules = new AxisRules();
        rules.setForcedMin(0.0);
        axisGroup.setAxisRules(rules);
        lineDiff = api.registerIndicator("Liquidity Tracker Diff", GraphType.BOTTOM);
        setVisualProperties(lineDiff);
        setColors();
    }

    /**
     * Writes the whole tree, including panel edits, because the panels either edit its sub-objects
     * or the callbacks replace them in it.
     */
    @Override
    public void stop() {
        // Save settings
        api.setSettings(settings);
    }

    private void setVisualProperties(Indicator line) {
        line.setLineStyle(settings.styleSettings.lineStyle);
        line.setWidth(settings.styleSettings.lineWidth);
    }

    private void setColors() {
        lineBid.setColor(settings.colorsSettings.colorBid);
        lineAsk.setColor(settings.colorsSettings.colorAsk);
        lineDiff.setColor(settings.colorsSettings.colorDiff);
    }

    // CustomSettingsPanelProvider's method
    @Override
    public StrategyPanel[] getCustomSettingsPanels() {

        StrategyPanel displayPanel = getStyleSettingsPanel();
        StrategyPanel generalSettingsPanel = getGeneralSettingsPanel();
        StrategyPanel computationSettingsPanel = getComputationModeSettingsPanel();
        StrategyPanel filterPanel =  getFilterSettingsPanel();

        // The panels appear in this order: display, output, computation mode, size filter.
        return new StrategyPanel[]{displayPanel,generalSettingsPanel, computationSettingsPanel, filterPanel};
    }

    @Override
    public void onStyleSettingsChanged(StyleSettings newSettings) {
        // The replaced group is applied to all three lines, which share one style.
        settings.styleSettings = newSettings;
        setVisualProperties(lineBid);
        setVisualProperties(lineAsk);
        setVisualProperties(lineDiff);
    }

    @Override
    public void onColorChanged(ColorsSettings newColors) {
        settings.colorsSettings = newColors;
        setColors();
    }


    private StrategyPanel getStyleSettingsPanel(){

        // The panel gets the live style and color objects; edits come back through
        // onStyleSettingsChanged and onColorChanged.
        SettingsPanel styleSettingsPanel = new SettingsPanel("Display settings",
                                                              settings.styleSettings,
                                                              settings.colorsSettings);
        styleSettingsPanel.addListener(this);
        return styleSettingsPanel;
    }

    private StrategyPanel getGeneralSettingsPanel() {
        GeneralSettingsPanel settingsPanel = new GeneralSettingsPanel("Output settings", settings.generalSettings);
        settingsPanel.addListener(this);

        return settingsPanel;
    }

    private StrategyPanel getComputationModeSettingsPanel() {

        LiquidityTrackerSettingsPanel settingsPanel = new LiquidityTrackerSettingsPanel("Computation mode", settings.computationSettings);
        settingsPanel.addListener(this);

        return settingsPanel;
    }

    /**
     * A constant false, so getFilterSettingsPanel always takes the path that disables the
     * checkboxes.
     */
    private final static boolean isSizeFilterEnabled = false;

    private StrategyPanel getFilterSettingsPanel() {

        SizeFilterPanel filterPanel = new SizeFilterPanel("Filter by order size (TBA soon...)", settings.sizeFilterSettings);


        // The listener is registered before the enable check, so the panel reports changes either
        // way.
        filterPanel.listeners.add(this);

        if (isSizeFilterEnabled) {
            return filterPanel;
        }


        // With the checkboxes greyed out, the filter flags stay at their stored values, which
        // updateFilters in the subclass reads.
        filterPanel.minCheckBox.setEnabled(false);
        filterPanel.maxCheckBox.setEnabled(false);

        return filterPanel;
    }

    public enum ColorType {
        BID,
        ASK,
        DIFF
    }

    /**
     * Default colors for the three lines, applied by setColors.
     */
    public static class ColorsSettings {
        public Color colorBid = Color.GREEN;
        public Color colorAsk = Color.RED;
        public Color colorDiff = Color.WHITE;
    }

    public enum ComputationMode {
        UNIFORM,
        EXPONENTIAL,
        SIGMOID
    }

    public static class ComputationSettings {
        /**
         * The default mode is EXPONENTIAL; fullDepth is read only under UNIFORM, where true means
         * whole-side volume and false a kernel of numLevels levels; halfLife feeds EXPONENTIAL,
         * and firstNode with secondNode feed SIGMOID.
         */
        public ComputationMode computationMode = ComputationMode.EXPONENTIAL;
        public boolean fullDepth = true;
        public int halfLife = 10;
        public int numLevels = 10;
        public int firstNode = 5;
        public int secondNode = 15;
    }

    public static class GeneralSettings {
        /**
         * interval sets how often the lines update and is divided by the 50 ms base tick with the
         * remainder dropped; intervalSmooth caps the smoothing window.
         */
        public long interval = Intervals.INTERVAL_1_SECOND;
        public boolean displayAveragePerPrice = true;
        public boolean enableSmoothing = false;
        public long intervalSmooth = Intervals.INTERVAL_10_SECONDS;
    }

    /**
     * Stored settings are tied to version 33, with no other versions listed as compatible.
     */
    @StrategySettingsVersion(currentVersion = 33, compatibleVersions = {})
    public static class Settings {
        public ColorsSettings colorsSettings = new ColorsSettings();
        public StyleSettings styleSettings = new StyleSettings();
        public GeneralSettings generalSettings = new GeneralSettings();
        public ComputationSettings computationSettings = new ComputationSettings();
        public SizeFilterSettings sizeFilterSettings = new SizeFilterSettings();
    }

    public static class SizeFilterSettings {
        public boolean minSizeFilterEnabled = false;
        public boolean maxSizeFilterEnabled = false;
        /**
         * These bounds apply only when the matching flag is set; otherwise the subclass passes 0
         * and Integer.MAX_VALUE.
         */
        public int minOrderSize = 100;
        public int maxOrderSize = 5000;
    }

    public static class StyleSettings {
        /**
         * Shared by all three lines through setVisualProperties.
         */
        public LineStyle lineStyle = LineStyle.SOLID;
        public int lineWidth = 3;
    }

}
