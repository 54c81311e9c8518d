// Stand-in for Architectury's EventResult.
package dev.architectury.event;

public final class EventResult {
    private static final EventResult PASS = new EventResult(false);
    private final boolean interrupts;

    private EventResult(boolean interrupts) {
        this.interrupts = interrupts;
    }

    public static EventResult pass() {
        return PASS;
    }

    public static EventResult interrupt(Boolean value) {
        // The value is dropped; Architectury's result keeps it.
        return new EventResult(true);
    }

    public boolean interruptsFurtherEvaluation() {
        return interrupts;
    }
}
