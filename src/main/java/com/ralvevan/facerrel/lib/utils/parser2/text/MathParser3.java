package com.ralvevan.facerrel.lib.utils.parser2.text;

import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.ralvevan.facerrel.lib.sensor.MotionSensor;
import com.ralvevan.facerrel.lib.utils.MathUtils;
import com.ralvevan.facerrel.lib.utils.MaxSizeHashMap;
import com.ralvevan.facerrel.lib.utils.WatchfaceStateManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.function.Function;

/**
 * A math equation parser
 */

public class MathParser3 {

    /**
     * The divider between parameters supplied to a method/function (eg. "rand( 0, 10 )").
     */
    public static final String PARAM_SEPARATOR = ",";

    /**
     * These names both find calls in the text (through METHOD_LIST) and are the names of the
     * Function objects exp4j resolves in eval. Renaming one without the other leaves calls
     * unresolved.
     */
    public static final String METHOD_ROUND = "round";
    public static final String METHOD_RAND = "rand";
    public static final String METHOD_RAND_STATE = "stRand";
    public static final String METHOD_RAND_WAKE = "wakeRand";
    public static final String METHOD_RAD = "rad";
    public static final String METHOD_DEG = "deg";
    public static final String METHOD_CLAMP = "clamp";
    public static final String METHOD_ORBITX = "orbitX";
    public static final String METHOD_ORBITY = "orbitY";
    public static final String METHOD_INTERP_LINEAR = "interpLinear";
    public static final String METHOD_INTERP_ACCEL = "interpAccel";
    public static final String METHOD_INTERP_DECEL = "interpDecel";
    public static final String METHOD_INTERP_ACCELDECEL = "interpAccelDecel";
    public static final String METHOD_INTERP_ANTICIPATE = "interpAnticipate";
    public static final String METHOD_INTERP_OVERSHOOT = "interpOvershoot";
    public static final String METHOD_INTERP_ANTICIPATEOVERSHOOT = "interpAnticipateOvershoot";
    public static final String METHOD_INTERP_BOUNCE = "interpBounce";
    public static final String METHOD_INTERP_CYCLE = "interpCycle";
    public static final String METHOD_INTERP_FASTOUTLINEARIN = "interpFastOutLinearIn";
    public static final String METHOD_INTERP_FASTOUTSLOWIN = "interpFastOutSlowIn";
    public static final String METHOD_INTERP_LINEAROUTSLOWIN = "interpLinearOutSlowIn";
    public static final String METHOD_HEAVISIDE = "heaviside";
    public static final String METHOD_BOXCAR = "boxcar";
    public static final String METHOD_SQUAREWAVE = "squareWave";
    public static final String METHOD_GYRO_X = "gyroX";
    public static final String METHOD_GYRO_Y = "gyroY";
    public static final String METHOD_ACCEL_X = "accelerometerX";
    public static final String METHOD_ACCEL_Y = "accelerometerY";
    public static final String METHOD_GYRO_ACCEL_X = "gyroRawX";
    public static final String METHOD_GYRO_ACCEL_Y = "gyroRawY";
    public static final String METHOD_ACCEL_ACCEL_X = "accelerometerRawX";
    public static final String METHOD_ACCEL_ACCEL_Y = "accelerometerRawY";

    // Store a list of all of our supported method names
    public static final String[] METHOD_LIST = new String[]{METHOD_ROUND,
            METHOD_RAND,
            METHOD_RAND_STATE,
            METHOD_RAND_WAKE,
            METHOD_RAD,
            METHOD_DEG,
            METHOD_CLAMP,
            METHOD_ORBITX,
            METHOD_ORBITY,
            METHOD_INTERP_LINEAR,
            METHOD_INTERP_ACCEL,
            METHOD_INTERP_DECEL,
            METHOD_INTERP_ACCELDECEL,
            METHOD_INTERP_ANTICIPATE,
            METHOD_INTERP_OVERSHOOT,
            METHOD_INTERP_ANTICIPATEOVERSHOOT,
            METHOD_INTERP_BOUNCE,
            METHOD_INTERP_CYCLE,
            METHOD_INTERP_FASTOUTLINEARIN,
            METHOD_INTERP_FASTOUTSLOWIN,
            METHOD_INTERP_LINEAROUTSLOWIN,
            METHOD_HEAVISIDE,
            METHOD_BOXCAR,
            METHOD_SQUAREWAVE,
            METHOD_GYRO_X,
            METHOD_GYRO_Y,
            METHOD_ACCEL_X,
            METHOD_ACCEL_Y,
            METHOD_GYRO_ACCEL_X,
            METHOD_GYRO_ACCEL_Y,
            METHOD_ACCEL_ACCEL_X,
            METHOD_ACCEL_ACCEL_Y,
            "abs",
            "sin",
            "cos",
            "tan",
            "asin",
            "acos",
            "atan",
            "sinh",
            "cosh",
            "tanh",
            "ceil",
            "floor",
            "log",
            "log2",
            "log10",
            "sqrt",
            "cbrt",
            "exp",
            "expm1"};

    // Store a list of all mathematical operators to be handled during evaluation.
    public static final String[] OPERATORS = new String[] { "+", "-", "/", "*" };

    /**
     * CONSTANTS
     */
    public static String mText2 = "M4K3r";
    /**
     * Locale.US fixes the decimal point to '.'. With grouping turned off, 1234567 is formatted as
     * "1234567" and not "1,234,567". Both matter because results are spliced back into text that
     * exp4j parses again and that parseMethods splits on PARAM_SEPARATOR.
     */
    private static NumberFormat formatter = NumberFormat.getInstance(Locale.US);

    // Format with up to 15 fraction digits, at least one integer digit and no grouping.
    static {
        // Up to 15 fraction digits are kept, and no exponent notation is used.
        formatter.setMaximumFractionDigits(15);
        formatter.setMinimumIntegerDigits(1);
        formatter.setGroupingUsed(false);
    }

    /**
     * MATHEMATICAL FUNCTIONS
     */

    // Store a static state for our rand method which is set on the first evaluation of
    // rand() in any given state.
    private static double lastRandomForStateRand = Math.random();

    // Store a reference to the last state so we can detect a new state was entered.
    private static WatchfaceStateManager.MODE lastStateMode = null;

    // A state-specific method for rand() that returns the same number between state changes.
    private static final Function stateRand = new Function(
            METHOD_RAND_STATE, 2
    ) {
        @Override
        public double apply(double... doubles) {
            // This locks the same monitor as the static synchronized onDeviceWake. The state
            // check, the stored mode and the random value are updated together.
            synchronized(MathParser3.class) {
                // Check if we're still in the same state as last time
                // that eval("stRand...") was called.
                WatchfaceStateManager.MODE currentStateMode =
                        WatchfaceStateManager.getCurrentState();

                // If this is a new state, randomize our backing variable.
                boolean didRandomize = currentStateMode != lastStateMode;
                // The stored mode starts as null, so the first call with a non-null state always
                // draws a new value. The comparison uses !=, which checks reference identity.
                lastStateMode = currentStateMode;
                if (didRandomize) {
                    lastRandomForStateRand = Math.random();
                }

                // Example: stored random 0.25 with arguments (10, 2) gives min 2 and range 8, so
                // round(0.25 * 8 + 2) = 4. The result is a whole number from min to max, and the
                // argument order does not matter.
                return (
                        doubles.length < 2 ? 0 : Math.round(
                                (lastRandomForStateRand * Math.abs(
                                        Math.max(doubles[1], doubles[0]) - Math.min(
                                                doubles[0], doubles[1]
                                        )
                                )) + Math.min(doubles[0], doubles[1])
                        )
                );
            }
        }
    };

    // Store a reference for last rand used on wake.
    private static double lastRandomForWakeRand = Math.random();

    // A wake-specific method for rand() that returns the same number between wake changes.
    private static final Function wakeRand = new Function(
            METHOD_RAND_WAKE, 2
    ) {
        @Override
        public double apply(double... doubles) {
            synchronized(MathParser3.class) {
                // lastRandomForWakeRand changes only in onDeviceWake. Between two wakes, the same
                // arguments always give the same whole number.
                return (
                        doubles.length < 2 ? 0 : Math.round(
                                (lastRandomForWakeRand * Math.abs(
                                        Math.max(doubles[1], doubles[0]) - Math.min(
                                                doubles[0], doubles[1]
                                        )
                                )) + Math.min(doubles[0], doubles[1])
                        )
                );
            }
        }
    };

    private static Function round = new Function("round") {
        @Override
        public double apply(double... doubles) {
            // Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2.
            return Math.round(doubles[0]);
        }
    };

    private static Function rand = new Function("rand", 2) {
        @Override
        public double apply(double... doubles) {
            if (doubles.length < 2) return 0;
            double max = Math.max(doubles[0], doubles[1]);
            double min = Math.min(doubles[0], doubles[1]);
            double range = Math.abs(max - min);
            // Math.random() is in [0, 1), so after rounding the result is a whole number from min
            // to max inclusive. rand(10, 0) behaves the same as rand(0, 10).
            return Math.round((Math.random() * range) + min);
        }
    };

    private static Function rad = new Function("rad") {
        @Override
        public double apply(double... doubles) {
            return Math.toRadians(doubles[0]);
        }
    };

    private static Function deg = new Function("deg") {
        @Override
        public double apply(double... doubles) {
            return Math.toDegrees(doubles[0]);
        }
    };

    private static Function clamp = new Function(METHOD_CLAMP, 3) {
        @Override
        public double apply(double... doubles) {
            if (doubles == null || doubles.length < 3) {
                return 0;
            }

            // Map the double values to the purposes of our method.
            double position = doubles[0];
            // The arguments are ordered value, lower bound, upper bound.
            double min = doubles[1];
            double max = doubles[2];

            // Attempt to clamp value.
            return MathUtils.clamp(position, min, max);
        }
    };

    private static Function orbitX = new Function(METHOD_ORBITX, 2) {
        @Override
        public double apply(double... doubles) {
            if (doubles == null || doubles.length < 2) {
                return 0;
            }

            // Map the double values to the purposes of our method.
            double theta = doubles[0];
            // theta is in radians, since Math.cos and Math.sin take radians. Example: theta 0 with
            // radius 5 gives x 5 and y 0.
            double radius = doubles[1];

            // Attempt to calculate X position.
            return (Math.cos(theta) * radius);
        }
    };

    private static Function orbitY = new Function(METHOD_ORBITY, 2) {
        @Override
        public double apply(double... doubles) {
            if (doubles == null || doubles.length < 2) {
                return 0;
            }

            // Map the double values to the purposes of our method.
            double theta = doubles[0];
            double radius = doubles[1];

            // Attempt to calculate Y position.
            return (Math.sin(theta) * radius);
        }
    };

    private static Function interpLinear = new Function(METHOD_INTERP_LINEAR, 3) {

        private final Interpolator interpolator = new LinearInterpolator();

        @Override
        public double apply(double... doubles) {
            return calculateInterpolation(interpolator, doubles);
        }
    };

    /**
     * The first three arguments are the position and the two bounds used by
     * calculateInterpolation. The fourth is cast to float as the interpolator's factor, so a new
     * interpolator is built on every call.
     */
    private static Function interpAccel = new Function(METHOD_INTERP_ACCEL, 4) {
        @Override
        public double apply(double... doubles) {
            if (doubles == null || doubles.length < 4) {
                return 0;
            }

            // Calculate the appropriate interpolator based on the switch-factor.
            Interpolator interpolator = new AccelerateInterpolator((float)doubles[3]);

            return calculateInterpolation(interpolator, doubles);
        }
    };

    private static Function interpDecel = new Function(METHOD_INTERP_DECEL, 4) {
        @Override
        public double apply(double... doubles) {
            if (doubles == null || doubles.length < 4) {
                return 0;
            }

            // Calculate the appropriate interpolator based on the switch-factor.
            Interpolator interpolator = new DecelerateInterpolator((float)doubles[3]);

            return calculateInterpolation(interpolator, doubles);
        }
    };

    private static Function interpAccelDecel = new Function(METHOD_INTERP_ACCELDECEL, 3) {

        private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

        @Override
        public double apply(double... doubles) {
            return calculateInterpolation(interpolator, doubles);
        }
    };

    private static Function interpAnticipate = new Function(METHOD_INTERP_ANTICIPATE, 4) {
        @Override
        public double apply(double... doubles) {
            if (doubles == null || doubles.length < 4) {
                return 0;
            }

            // Calculate the appropriate interpolator based on the switch-factor.
            Interpolator interpolator = new AnticipateInterpolator((float)doubles[3]);

            return calculateInterpolation(interpolator, doubles);
        }
    };

    private static Function interpOvershoot = new Function(METHOD_INTERP_OVERSHOOT, 4) {
        @Override
        public double apply(double... doubles) {
            if (doubles == null || doubles.length < 4) {
                return 0;
            }

            // Calculate the appropriate interpolator based on the switch-factor.
            Interpolator interpolator = new OvershootInterpolator((float)doubles[3]);

            return calculateInterpolation(interpolator, doubles);
        }
    };

    private static Function interpAnticipateOvershoot = new Function(METHOD_INTERP_ANTICIPATEOVERSHOOT, 4) {
        @Override
        public double apply(double... doubles) {
            if (doubles == null || doubles.length < 4) {
                return 0;
            }

            // Calculate the appropriate interpolator based on the switch-factor.
            Interpolator interpolator = new AnticipateOvershootInterpolator((float)doubles[3]);

            return calculateInterpolation(interpolator, doubles);
        }
    };

    private static Function interpBounce = new Function(METHOD_INTERP_BOUNCE, 3) {

        private final Interpolator interpolator = new BounceInterpolator();

        @Override
        public double apply(double... doubles) {
            return calculateInterpolation(interpolator, doubles);
        }
    };

    private static Function interpCycle = new Function(METHOD_INTERP_CYCLE, 4) {
        @Override
        public double apply(double... doubles) {
            if (doubles == null || doubles.length < 4) {
                return 0;
            }

            // Calculate the appropriate interpolator based on the switch-factor.
            Interpolator interpolator = new CycleInterpolator((float)doubles[3]);

            return calculateInterpolation(interpolator, doubles);
        }
    };

    private static Function interpFastOutLinearIn = new Function(METHOD_INTERP_FASTOUTLINEARIN, 3) {

        private final Interpolator interpolator = new FastOutLinearInInterpolator();

        @Override
        public double apply(double... doubles) {
            return calculateInterpolation(interpolator, doubles);
        }
    };

    private static Function interpFastOutSlowIn = new Function(METHOD_INTERP_FASTOUTSLOWIN, 3) {

        private final Interpolator interpolator = new FastOutSlowInInterpolator();

        @Override
        public double apply(double... doubles) {
            return calculateInterpolation(interpolator, doubles);
        }
    };

    private static Function interpLinearOutSlowIn = new Function(METHOD_INTERP_LINEAROUTSLOWIN, 3) {

        private final Interpolator interpolator = new LinearOutSlowInInterpolator();

        @Override
        public double apply(double... doubles) {
            return calculateInterpolation(interpolator, doubles);
        }
    };

    private static Function heaviside = new Function(METHOD_HEAVISIDE) {
        @Override
        public double apply(double... doubles) {
            if (doubles == null || doubles.length < 1) {
                return 0;
            }

            // Apply the step function to the input.
            return heaviside(doubles[0]);
        }
    };

    private static Function boxcar = new Function(METHOD_BOXCAR, 3) {
        @Override
        public double apply(double... doubles) {
            if (doubles == null || doubles.length < 3) {
                return 0;
            }

            // Map the double values to the purposes of our method.
            double x = doubles[0];
            // x1 and x2 are the two edges passed to heaviside as offsets from x.
            double x1 = doubles[1];
            double x2 = doubles[2];

            // We use the Heaviside step function to calculate the final output
            return (heaviside((x - x1)) - heaviside((x - x2)));
        }
    };

    private static Function squareWave = new Function(METHOD_SQUAREWAVE, 4) {
        @Override
        public double apply(double... doubles) {
            if (doubles == null || doubles.length < 4) {
                return 0;
            }

            // Map the double values to the purposes of our method.
            double x = doubles[0]; // current position of the wave
            double aMax = doubles[1]; // max amplitude of the wave, + or -
            double period = doubles[2]; // period of the wave, i.e. the length of one single cycle
            double xOffset = doubles[3]; // horizontal offset subtracted from x

            // Shift x by the horizontal offset.
            double xPos = x - xOffset;

            // We use the math for a sine wave function and then take a sign function of it.
            double unscaledWaveValue = Math.sin(xPos * Math.PI * 2 / period);
            // Example: aMax 3, period 1, offset 0. At x = 0.25, sin(pi/2) = 1 gives 3, and at x =
            // 0.75, sin(3pi/2) = -1 gives -3.
            double waveValue = aMax * Math.signum(unscaledWaveValue);

            return waveValue;
        }
    };

    private static Function gyroX = new Function(METHOD_GYRO_X, 0) {
        @Override
        public double apply(double... doubles) {

            // Fetch the current motion sensor instance.
            MotionSensor motionSensor = MotionSensor.getInstance(null);
            if (motionSensor != null) {
                // When getInstance returns null, every motion function evaluates to 0.
                return motionSensor.getXPos(4);
            }

            // The motion sensor isn't active, so return zero: the default position.
            return 0;
        }
    };

    private static Function gyroY = new Function(METHOD_GYRO_Y, 0) {
        @Override
        public double apply(double... doubles) {

            // Fetch the current motion sensor instance.
            MotionSensor motionSensor = MotionSensor.getInstance(null);
            if (motionSensor != null) {
                return motionSensor.getYPos(4);
            }

            // The motion sensor isn't active, so return zero: the default position.
            return 0;
        }
    };

    private static Function gyroAccelX = new Function(METHOD_GYRO_ACCEL_X, 0) {
        @Override
        public double apply(double... doubles) {

            // Fetch the current motion sensor instance.
            MotionSensor motionSensor = MotionSensor.getInstance(null);
            if (motionSensor != null) {
                return motionSensor.getXAccel(4);
            }

            // The motion sensor isn't active, so return zero: the default position.
            return 0;
        }
    };

    private static Function gyroAccelY = new Function(METHOD_GYRO_ACCEL_Y, 0) {
        @Override
        public double apply(double... doubles) {

            // Fetch the current motion sensor instance.
            MotionSensor motionSensor = MotionSensor.getInstance(null);
            if (motionSensor != null) {
                return motionSensor.getYAccel(4);
            }

            // The motion sensor isn't active, so return zero: the default position.
            return 0;
        }
    };

    private static Function accelerometerX = new Function(METHOD_ACCEL_X, 0) {
        @Override
        public double apply(double... doubles) {

            // Fetch the current motion sensor instance.
            MotionSensor motionSensor = MotionSensor.getInstance(null);
            if (motionSensor != null) {
                return motionSensor.getXPos(1);
            }

            // The motion sensor isn't active, so return zero: the default position.
            return 0;
        }
    };

    private static Function accelerometerY = new Function(METHOD_ACCEL_Y, 0) {
        @Override
        public double apply(double... doubles) {

            // Fetch the current motion sensor instance.
            MotionSensor motionSensor = MotionSensor.getInstance(null);
            if (motionSensor != null) {
                return motionSensor.getYPos(1);
            }

            // The motion sensor isn't active, so return zero: the default position.
            return 0;
        }
    };

    private static Function accelerometerAccelX = new Function(METHOD_ACCEL_ACCEL_X, 0) {
        @Override
        public double apply(double... doubles) {

            // Fetch the current motion sensor instance.
            MotionSensor motionSensor = MotionSensor.getInstance(null);
            if (motionSensor != null) {
                return motionSensor.getXAccel(1);
            }

            // The motion sensor isn't active, so return zero: the default position.
            return 0;
        }
    };

    private static Function accelerometerAccelY = new Function(METHOD_ACCEL_ACCEL_Y, 0) {
        @Override
        public double apply(double... doubles) {

            // Fetch the current motion sensor instance.
            MotionSensor motionSensor = MotionSensor.getInstance(null);
            if (motionSensor != null) {
                return motionSensor.getYAccel(1);
            }

            // The motion sensor isn't active, so return zero: the default position.
            return 0;
        }
    };

    /**
     * Cache: hashmap of things we've already eval'd.
     */
    private static MaxSizeHashMap<String, String> expressionHashMap = new MaxSizeHashMap<>(2000);

    /**
     * Parses and replaces equations, then returns text
     *
     * @param text        Text to parse
     * @param ignoreCache Set to true to bypass the expression cache
     * @return parsed text
     */
    public String parse(String text, boolean ignoreCache) {

        // Parse methods and then pass the results on to be checked for inline-equations.
        String methodResults = parseMethods(text, ignoreCache);
        // Method calls are resolved first, and their numeric results are then handed to the
        // bracket evaluation in parseEquations.
        return parseEquations(methodResults, ignoreCache);
    }

    /**
     * Accepts a String that is a concatenated representation of methods and
     * equations. It will attempt to evaluate each method call in place.
     *
     * @param text        text to parse
     * @param ignoreCache whether to bypass the expression cache
     * @return the text with method calls replaced by their results, or null for empty input
     */
    protected String parseMethods(String text, boolean ignoreCache) {

        // Check for null or nothing to parse.
        if (text == null || text.trim().length() == 0) {
            return null;
        }

        // Trim whitespace off input text.
        String trimmedText = text.trim();
        if (trimmedText.length() == 0) {
            return trimmedText;
        }

        // Store a list of methods we know are present in the input text.
        List<String> capturedMethods = new ArrayList();
        for (String method : METHOD_LIST) {
            // This is a plain substring test, so a name found only inside a longer name is
            // captured too. For example, "log" is captured by "log10(x)".
            if (trimmedText.contains(method)) {
                capturedMethods.add(method);
            }
        }

        // Construct a master list of method calls & equations that needs to be handled.
        int methodStartPos;
        // Each pass finds and replaces a single call, and the search starts again on the rewritten
        // text.
        do {
            methodStartPos = -1;
            for (String method : capturedMethods) {

                // Find the *last* instance of each method. We work from the end so that we properly
                // handle nested methods / methods used as parameters to other methods.
                int indexOf = trimmedText.lastIndexOf(method);
                // The call chosen is the known name whose last occurrence starts furthest to the
                // right, which makes an inner call go before its outer one. Example: in
                // "round(rand(0,10))" rand at 6 beats round at 0. Each pass replaces that one call
                // with a number, which removes the name, so the do-while ends once no captured
                // name is left.
                if (indexOf > methodStartPos) {
                    methodStartPos = indexOf;
                }
            }
            for (String method : capturedMethods) {
                // A known name that starts earlier and covers the chosen position, such as "asin"
                // around "sin", is taken whole instead.
                int coverPos = methodStartPos > 0
                        ? trimmedText.lastIndexOf(method, methodStartPos - 1) : -1;
                if (coverPos >= 0 && coverPos + method.length() > methodStartPos) {
                    methodStartPos = coverPos;
                }
            }

            // Next, find the method & parameter that starts at this position.
            if (methodStartPos >= 0) {

                // Locate the end of the method/parameter list ')' closing paren.
                int parenCount = 0;
                int methodEndPos = -1;
                int parenStartPos = -1;
                String possibleMethod = trimmedText.substring(methodStartPos);
                for (int i = 0; i < possibleMethod.length(); i++) {
                    // Round and square brackets share one depth counter. parenStartPos is the
                    // first opener after the name, and methodEndPos is the closer that brings the
                    // depth back to zero.
                    if (possibleMethod.charAt(i) == '(' || possibleMethod.charAt(i) == '[') {
                        if (parenCount == 0) {
                            parenStartPos = i;
                        }
                        parenCount++;
                    } else if (possibleMethod.charAt(i) == ')' || possibleMethod.charAt(i) == ']') {
                        parenCount--;
                        if (parenCount == 0) {
                            methodEndPos = i;
                            break;
                        }
                    }
                }

                // We found parens for a method, so process them.
                if (methodEndPos >= 0) {

                    // Separate method name / params and send each item to be parsed.
                    StringBuilder evaluatableMethod = new StringBuilder();
                    // Everything between the name and its opener is kept. The opener is always
                    // rewritten as "(" and the closer as ")", so "round[2.6]" reaches eval as
                    // "round(2.6)".
                    evaluatableMethod.append(possibleMethod.substring(0, parenStartPos));
                    evaluatableMethod.append("(");
                    // String.split drops trailing empty pieces, and parseEquations returns null
                    // for blank ones. The separator is still written between them, so "rand(,5)"
                    // stays "rand(,5)" and exp4j then rejects it in eval.
                    String[] parameterStrings = possibleMethod.substring(
                            parenStartPos + 1, methodEndPos
                    ).split(PARAM_SEPARATOR);
                    for (int i = 0; i < parameterStrings.length; i++) {
                        if (i > 0) {
                            evaluatableMethod.append(PARAM_SEPARATOR);
                        }

                        // Evaluate each parameter; empty parameters are left out.
                        String evaluatableParameter = parseEquations(parameterStrings[i],
                                ignoreCache
                        );
                        if (evaluatableParameter != null) {
                            evaluatableMethod.append(evaluatableParameter);
                        }
                    }
                    evaluatableMethod.append(")");
                    // eval never returns null; a failed evaluation comes back as "0". Either way
                    // the method name leaves trimmedText, so a failing call cannot keep the loop
                    // running.
                    String evaluatedMethod = eval(evaluatableMethod.toString(), ignoreCache);

                    // Replace the portion of trimmedText that contained this method
                    // and its parameters with an evaluated and parsed representation of the same.
                    trimmedText = trimmedText.substring(0, methodStartPos)
                            + evaluatedMethod
                            + possibleMethod.substring(methodEndPos + 1);
                } else {
                    // The method is never closed, so return the text as it stands.
                    return trimmedText;
                }
            }

        } while (methodStartPos >= 0);

        // Return complete text, rebuilt with valid and parsed logic.
        return trimmedText;
    }

    /**
     * Accepts a String that represents a mathematical expression, and then
     * returns the parsed (stripped of parens and evaluated) output.
     *
     * @param text        expression to parse
     * @param ignoreCache whether to bypass the expression cache
     * @return the evaluated text, or null for empty input
     */
    protected String parseEquations(String text, boolean ignoreCache) {

        // Check for null or nothing to parse.
        if (text == null || text.trim().length() == 0) {
            return null;
        }

        // Trim text and determine if we should attempt to parse it.
        String trimmedText = text.trim();
        if (trimmedText.length() == 0) {
            return trimmedText;
        }

        // Evaluate the innermost bracketed expressions first, working outwards.
        String toEval = trimmedText;

        int parenPos;

        do {
            // locate the last opening paren or bracket, i.e. the most nested one.
            parenPos = Math.max(toEval.lastIndexOf("("), toEval.lastIndexOf("["));

            // An opener as the final character has nothing after it to evaluate, so it falls
            // through to the closer search. When no closer is found the loop ends and the text is
            // kept as it stands.
            if (parenPos >= 0 && parenPos < toEval.length() - 1) {
                toEval = toEval.substring(0, parenPos) + parseEquations(toEval.substring(
                        parenPos + 1), ignoreCache);
            } else {

                // locate first closing paren
                int closingPos = toEval.indexOf(")");
                int closingPos2 = toEval.indexOf("]");

                if (closingPos < 0) {
                    closingPos = closingPos2;
                }
                if (closingPos2 >= 0 && closingPos >= 0) {
                    closingPos = Math.min(closingPos, closingPos2);
                }

                if (closingPos >= 0) {
                    // Each recursive call consumes exactly one closer: it evaluates the text
                    // before the first ')' or ']' and appends whatever follows. The outer call
                    // then splices that result back in place of the bracket. Example: "[2*(3+4)]"
                    // becomes "[2*" + "7]", then "" + "14". Text that is outside any bracket is
                    // returned unevaluated.
                    toEval = eval(toEval.substring(0, closingPos), ignoreCache) + ((closingPos <
                            toEval.length()) ? toEval.substring(closingPos + 1) : "");
                } else {
                    // Nothing left to close; a trailing opening paren can't be evaluated.
                    break;
                }

            }
        } while (parenPos >= 0);

        // Return the evaluated latest version of the equation.
        return toEval;
    }

    /**
     * This uses the same class monitor that wakeRand and stateRand lock. A new wake value is never
     * read while it is only partly updated.
     */
    public static synchronized void onDeviceWake() {
        Log.d("MathParser", "onDeviceWake() called.");
        lastRandomForWakeRand = Math.random();

        // Reset the motion sensor.
        MotionSensor motionSensor = MotionSensor.getInstance(null);
        if (motionSensor != null) {
            motionSensor.reset();
        }
    }

    /**
     * Evaluate an interpolator & clamp input values.
     *
     * @param interpolator interpolator to apply
     * @param doubles      current position followed by the two range bounds
     * @return the interpolated value, or 0 for missing input
     */
    protected static double calculateInterpolation(Interpolator interpolator, double... doubles) {
        // Only the first three values are read; anything after them is ignored here.
        if (interpolator == null || doubles == null || doubles.length < 3) {
            return 0;
        }

        // Map the double values to the purposes of our method.
        double position = doubles[0];
        // The bounds may be given in either order. Example: position 7 with bounds 10 and 0 gives
        // min 0 and max 10, so the interpolator runs at 0.7. Position 15 is clamped to 1.0.
        double min = Math.min(doubles[1], doubles[2]);
        double max = Math.max(doubles[1], doubles[2]);

        // Attempt to clamp value; an empty range interpolates from 0.
        double range = (max - min);
        float rangePosition = 0;
        // This skips the division when the bounds are equal, so the interpolator is evaluated at 0
        // and never at NaN. max >= min holds here, so range is +0.0 only for equal finite bounds;
        // only that value has all-zero bits.
        if (Double.doubleToRawLongBits(range) != 0) {
            rangePosition = (float) MathUtils.clamp((position - min) / range, 0.0, 1.0);
        }

        // Build and return the final output
        return interpolator.getInterpolation(rangePosition);
    }

    /**
     * Simple Heaviside step-function-based method for determining if an incoming X-coordinate is
     * above the global 0x axis.
     *
     * @return 1 if the coordinate is above the x axis, 0 if below, 0.5 on it.
     */
    protected static double heaviside(double d) {
        // Examples: d = -2 gives 0, d = 0 gives 0.5, d = 3 gives 1.
        return (0.5 * (1 + Math.signum(d)));
    }

    /**
     * Calculates mathematical expression in String, returns calculated String
     *
     * @param text Equation or formula in String
     * @return calculated equation or formula
     */
    private String eval(String text, boolean ignoreCache) {

        String s = null;

        try {
            if (!ignoreCache) {
                // The cache is keyed by the exact expression text and holds at most 2000 entries.
                // ignoreCache skips the lookup, but the fresh result is still stored.
                s = expressionHashMap.get(text);
            }

            if (s == null) {
                // exp4j requires every declared variable to be set before evaluate, so "pi" and
                // "e" are declared here and assigned right after build. Each function listed must
                // carry the same name that METHOD_LIST uses to find calls in the text.
                Expression e = new ExpressionBuilder(text).variables("pi", "e").functions(
                        round,
                        rand,
                        stateRand,
                        wakeRand,
                        rad,
                        deg,
                        clamp,
                        orbitX,
                        orbitY,
                        interpLinear,
                        interpAccel,
                        interpDecel,
                        interpAccelDecel,
                        interpAnticipate,
                        interpOvershoot,
                        interpAnticipateOvershoot,
                        interpBounce,
                        interpCycle,
                        interpFastOutLinearIn,
                        interpFastOutSlowIn,
                        interpLinearOutSlowIn,
                        heaviside,
                        boxcar,
                        squareWave,
                        gyroX,
                        gyroY,
                        accelerometerX,
                        accelerometerY,
                        gyroAccelX,
                        gyroAccelY,
                        accelerometerAccelX,
                        accelerometerAccelY
                ).build().setVariable("pi", Math.PI).setVariable("e", Math.E);

                // Beautify "long double" formatting.
                s = formatter.format(e.evaluate());

                // Strip a trailing ".0".
                if (s .endsWith(".0")) {
                    s = s.substring(0, s.length() - 2);
                }
                expressionHashMap.put(text, s);
            }
        } catch (Exception e) {
            // Any parse or evaluation error becomes "0". Nothing is stored in the cache then, so
            // the same text is evaluated again on the next call.
            s = "0";
        }
        return s;
    }

}
