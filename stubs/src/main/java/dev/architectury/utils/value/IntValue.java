// Stand-in for Architectury's IntValue: a changeable int handed to listeners.
package dev.architectury.utils.value;

public interface IntValue {
    int getAsInt();

    void accept(int value);
}
