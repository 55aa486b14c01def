package com.ralvevan.facerrel.lib.utils.parser2.text;

import android.util.Log;

import com.ralvevan.facerrel.lib.engine.legacy.script.conditional.CompoundConditional;
import com.ralvevan.facerrel.lib.engine.legacy.script.conditional.ConditionalOperation;
import com.ralvevan.facerrel.lib.engine.legacy.script.conditional.StringConditional;
import com.ralvevan.facerrel.lib.engine.legacy.script.conditional.operator.LegacyScriptOperatorFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The last step of the tag parser: replaces each conditional of a face text,
 * {@code $condition?then:else$}, by the branch that its condition picks. A condition compares two
 * values ({@code ==, =, !=, <, >, <=, >=}, numerically where both are numbers) and may join such
 * comparisons with {@code &&} and {@code ||}.
 */
public class FinalParser2 {

    private static final Pattern CONDITIONAL = Pattern.compile("\\$([^$]*)\\$");

    /** Comparison operators, the two-character ones first so that "<=" is not read as "<". */
    private static final String[] COMPARISONS = {"==", "!=", "<=", ">=", "=", "<", ">"};

    public String parse(String text) {
        if (text == null || text.indexOf('$') < 0) {
            return text;
        }
        final Matcher matcher = CONDITIONAL.matcher(text);
        final StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(result, Matcher.quoteReplacement(evaluate(matcher.group(1))));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /** The branch of one conditional; text without a '?' is kept as it is. */
    protected String evaluate(String expression) {
        final int question = expression.indexOf('?');
        if (question < 0) {
            return expression;
        }
        final int colon = expression.indexOf(':', question + 1);
        final String whenTrue = colon < 0 ? expression.substring(question + 1) : expression.substring(question + 1, colon);
        final String whenFalse = colon < 0 ? "" : expression.substring(colon + 1);
        try {
            return parseCondition(expression.substring(0, question)).compare() ? whenTrue : whenFalse;
        } catch (RuntimeException e) {
            Log.w(FinalParser2.class.getSimpleName(), "Unable to evaluate condition [" + expression + "].", e);
            return whenFalse;
        }
    }

    protected ConditionalOperation parseCondition(String condition) {
        final LegacyScriptOperatorFactory factory = LegacyScriptOperatorFactory.INSTANCE;
        for (String joiner : new String[]{"||", "&&"}) {
            final int at = condition.lastIndexOf(joiner);
            if (at >= 0) {
                return new CompoundConditional(
                        parseCondition(condition.substring(0, at)),
                        parseCondition(condition.substring(at + joiner.length())),
                        factory.buildBooleanOperator(factory.parseOperator(joiner)));
            }
        }
        for (String comparison : COMPARISONS) {
            final int at = condition.indexOf(comparison);
            if (at >= 0) {
                return new StringConditional(
                        condition.substring(0, at).trim(),
                        condition.substring(at + comparison.length()).trim(),
                        factory.buildStringOperator(factory.parseOperator(comparison)));
            }
        }
        // A lone value holds when it is neither empty, "0" nor "false".
        final String value = condition.trim();
        final boolean holds = !value.isEmpty() && !"0".equals(value) && !"false".equalsIgnoreCase(value);
        return new ConditionalOperation() {
            @Override
            public boolean compare() {
                return holds;
            }
        };
    }
}
