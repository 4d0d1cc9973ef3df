/*
 * Drives the command-line calculator Fraction.main with an operator and fractions as arguments. It
 * checks the printed line, captured by run, and the results come out reduced to lowest terms.
 */
package pt.opensoft.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class FractionTest {

    private static String run(String[] args) throws Throwable {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // System.out is swapped for a buffer and put back in finally, also when main throws, as in
        // the zero-denominator test.
        System.setOut(new PrintStream(buffer, true));
        try {
            Fraction.main(args);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void calculadoraFazAsQuatroOperacoes() throws Throwable {
        String soma = run(new String[] {"+", "1/2", "1/3"});
        // 1/2 + 1/3 = 3/6 + 2/6 = 5/6.
        assertTrue(soma, soma.startsWith("1/2 + 1/3 = 5/6"));
        String sub = run(new String[] {"-", "3/4", "1/4"});
        assertTrue(sub, sub.startsWith("3/4 - 1/4 = 1/2"));
        String mult = run(new String[] {"*", "2/3", "3/5"});
        // 6/15 reduced by 3 gives 2/5.
        assertTrue(mult, mult.startsWith("2/3 * 3/5 = 2/5"));
        String div = run(new String[] {"/", "1/2", "1/4"});
        // 1/2 divided by 1/4 is 4/2, printed as the whole number 2.
        assertTrue(div, div.startsWith("1/2 / 1/4 = 2"));
        // A third fraction is applied to the previous result: 5/6 + 1/6 = 1.
        assertTrue(run(new String[] {"+", "1/2", "1/3", "1/6"}).contains("5/6 + 1/6 = 1"));
        // negative fractions keep their sign through every operation
        String negSoma = run(new String[] {"+", "-1/2", "1/3"});
        assertTrue(negSoma, negSoma.startsWith("-1/2 + 1/3 = -1/6"));
        String negMult = run(new String[] {"*", "1/2", "-2/3"});
        assertTrue(negMult, negMult.startsWith("1/2 * -2/3 = -1/3"));
    }

    @Test
    public void recusaDenominadorZero() throws Throwable {
        try {
            run(new String[] {"+", "1/0", "1/3"});
            fail("1/0 aceite");
        } catch (ArithmeticException e) {
            assertEquals("division by 0: 1/0", e.getMessage());
        }
    }
}
