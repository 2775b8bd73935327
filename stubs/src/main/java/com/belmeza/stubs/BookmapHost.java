// Stand-in for Bookmap, the host program (not the real one): it does Bookmap's part for one simplified add-on.
package com.belmeza.stubs;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import velox.api.layer1.annotations.Layer1StrategyName;
import velox.api.layer1.data.InstrumentInfo;
import velox.api.layer1.messages.indicators.Layer1ApiUserMessageModifyIndicator.GraphType;
import velox.api.layer1.simplified.Api;
import velox.api.layer1.simplified.CustomModule;
import velox.api.layer1.simplified.CustomSettingsPanelProvider;
import velox.api.layer1.simplified.DepthDataListener;
import velox.api.layer1.simplified.Indicator;
import velox.api.layer1.simplified.InitialState;
import velox.api.layer1.simplified.IntervalListener;
import velox.api.layer1.simplified.LineStyle;
import velox.api.layer1.simplified.SnapshotEndListener;
import velox.gui.StrategyPanel;

/**
 * Runs a simplified add-on on depth data read from text, one event a line:
 * {@code <time in ms> <bid|ask> <price in ticks> <size>}; the lines before {@code snapshot-end} are the initial
 * snapshot and {@code #} starts a comment. Each point, colour, style and width the add-on gives its indicators is
 * printed as {@code <data time in ms> <indicator> <what> <value>}, tab-separated.
 * <p>
 * Usage: {@code BookmapHost [--settings] <add-on class> <depth file>}; with {@code --settings} the add-on's settings
 * panels are shown after the replay, and closing their window stops the add-on.
 */
public final class BookmapHost implements Api {
    private final String alias;
    private final Supplier<? extends CustomModule> addOnFactory;
    private final PrintStream out;
    private final Map<Class<?>, Object> storedSettings = new HashMap<>();
    private final List<String> replayed = new ArrayList<>();
    private CustomModule addOn;
    private long timeNanos;
    private long nextIntervalNanos;

    public BookmapHost(String alias, Supplier<? extends CustomModule> addOnFactory, PrintStream out) {
        this.alias = alias;
        this.addOnFactory = addOnFactory;
        this.out = out;
    }

    /** Creates the add-on and initializes it; no data is fed yet. */
    public CustomModule start() {
        addOn = addOnFactory.get();
        timeNanos = 0;
        nextIntervalNanos = Long.MIN_VALUE;
        // The add-on gets a default-built InstrumentInfo and InitialState, unlike Bookmap, which
        // passes the details of the real instrument.
        addOn.initialize(alias, new InstrumentInfo(), this, new InitialState());
        return addOn;
    }

    /** Feeds one line of depth data, first calling {@code onInterval} for each interval that its time passes. */
    public void feed(String line) {
        final String event = line.replaceFirst("#.*", "").trim();
        if (event.isEmpty()) {
            return;
        }
        replayed.add(event);
        if (event.equals("snapshot-end")) {
            if (addOn instanceof SnapshotEndListener) {
                ((SnapshotEndListener) addOn).onSnapshotEnd();
            }
            return;
        }
        final String[] fields = event.split("\\s+");
        final long time = Long.parseLong(fields[0]) * 1_000_000L;
        if (addOn instanceof IntervalListener) {
            final IntervalListener listener = (IntervalListener) addOn;
            final long interval = listener.getInterval();
            if (nextIntervalNanos == Long.MIN_VALUE) {
                nextIntervalNanos = Math.floorDiv(time, interval) * interval + interval;
            }
            for (; nextIntervalNanos <= time; nextIntervalNanos += interval) {
                timeNanos = nextIntervalNanos;
                listener.onInterval();
            }
        }
        timeNanos = time;
        if (addOn instanceof DepthDataListener) {
            ((DepthDataListener) addOn).onDepth(fields[1].equals("bid"), Integer.parseInt(fields[2]), Integer.parseInt(fields[3]));
        }
    }

    public void stop() {
        addOn.stop();
    }

    @Override
    public <T> T getSettings(Class<T> settingsClass) {
        // Settings live only in this map for the current run, unlike Bookmap, which keeps an
        // add-on's settings between sessions; a class never stored gives a fresh instance.
        final Object stored = storedSettings.get(settingsClass);
        if (stored != null) {
            return settingsClass.cast(stored);
        }
        try {
            return settingsClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Settings class needs a public no-argument constructor: " + settingsClass, e);
        }
    }

    @Override
    public void setSettings(Object settings) {
        storedSettings.put(settings.getClass(), settings);
    }

    @Override
    public Indicator registerIndicator(String name, GraphType graphType) {
        // Each call on this indicator is printed as a line of text rather than drawn on a chart as
        // in Bookmap.
        return new Indicator() {
            @Override
            public void addPoint(double value) {
                print(name, "point", String.format(Locale.ROOT, "%.4f", value));
            }

            @Override
            public void setColor(Color color) {
                print(name, "color", String.format("#%06x", color.getRGB() & 0xffffff));
            }

            @Override
            public void setLineStyle(LineStyle lineStyle) {
                print(name, "style", lineStyle);
            }

            @Override
            public void setWidth(int width) {
                print(name, "width", width);
            }
        };
    }

    private void print(String name, String what, Object value) {
        out.println(timeNanos / 1_000_000L + "\t" + name + "\t" + what + "\t" + value);
    }

    @Override
    public void reload() {
        addOn.stop();
        final List<String> events = new ArrayList<>(replayed);
        replayed.clear();
        start();
        events.forEach(this::feed);
    }

    private void showSettings() throws InterruptedException {
        final CountDownLatch closed = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            final JFrame frame = new JFrame(addOn.getClass().getAnnotation(Layer1StrategyName.class).value() + " settings");
            final JPanel panels = new JPanel();
            panels.setLayout(new BoxLayout(panels, BoxLayout.Y_AXIS));
            for (StrategyPanel panel : ((CustomSettingsPanelProvider) addOn).getCustomSettingsPanels()) {
                panels.add(panel);
            }
            frame.add(new JScrollPane(panels));
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    stop();
                    closed.countDown();
                }
            });
            frame.pack();
            frame.setVisible(true);
        });
        closed.await();
    }

    public static void main(String[] args) throws Exception {
        final List<String> arguments = new ArrayList<>(Arrays.asList(args));
        final boolean showSettings = arguments.remove("--settings");
        if (arguments.size() != 2) {
            throw new IllegalArgumentException("Usage: BookmapHost [--settings] <add-on class> <depth file>");
        }
        final Class<?> addOnClass = Class.forName(arguments.get(0));
        final Path file = Paths.get(arguments.get(1));
        final BookmapHost host = new BookmapHost(file.getFileName().toString(), () -> {
            try {
                return (CustomModule) addOnClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create add-on " + addOnClass, e);
            }
        }, System.out);
        host.start();
        Files.readAllLines(file).forEach(host::feed);
        if (showSettings) {
            host.showSettings();
        } else {
            host.stop();
        }
    }
}
