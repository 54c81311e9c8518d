// Stand-in for Architectury's EventResult.
package dev.architectury.event;

public final class EventResult {
    private static final EventResult PASS = new EventResult(false, null);
    private final boolean interrupts;

    private EventResult(boolean interrupts, Boolean value) {
        this.interrupts = interrupts;
    }

    public static EventResult pass() {
        return PASS;
    }

    public static EventResult interrupt(Boolean value) {
        return new EventResult(true, value);
    }

    public boolean interruptsFurtherEvaluation() {
        return interrupts;
    }


}
