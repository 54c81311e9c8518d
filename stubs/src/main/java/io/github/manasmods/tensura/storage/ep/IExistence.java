// Stand-in for Tensura's IExistence: an entity's existence points and magicule.
package io.github.manasmods.tensura.storage.ep;

public interface IExistence {
    double getEP();

    double getMagicule();
}
