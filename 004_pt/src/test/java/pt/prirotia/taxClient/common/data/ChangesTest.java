package pt.prirotia.taxClient.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChangesTest {

    @Test
    public void aCorrectionKeepsTheValueReadAndTheLastValueSet() {
        Changes changes = new Changes();
        changes.addChange("fQ06", "100 ", "100");
        assertFalse("same value, no correction", changes.hasChanges());

        changes.addChange("fQ06", "100", "200");
        changes.addChange("fQ07", "1", "2");
        changes.addChange("fQ06", "100", "300");
        assertEquals(2, changes.getChanges().size());
        Correccao fQ06 = (Correccao) changes.getChanges().get(1);
        assertEquals("fQ06", fQ06.getCampo());
        assertEquals("100", fQ06.getValorBase());
        assertEquals("300", fQ06.getValorCorrigido());

        changes.addChange("fQ06", "300", "100");
        assertEquals("back to the value read: dropped", 1, changes.getChanges().size());
        changes.resetChanges();
        assertFalse(changes.hasChanges());
        assertTrue(changes.getChanges().isEmpty());
    }
}
