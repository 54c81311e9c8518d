// Stand-in for Tensura's existence storage: an entity's EP and magicule, got with IExistence.get(entity).
package io.github.manasmods.tensura.storage.ep;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public interface IExistence {
    double getEP();

    void setEP(double ep);

    double getMagicule();

    void setMagicule(double magicule);

    /** By UUID, so the client's player reads what its server player holds, as Tensura's sync makes it. */
    static IExistence get(LivingEntity entity) {
        return Existence.BY_ID.computeIfAbsent(entity.getUUID(), id -> new Existence());
    }

    final class Existence implements IExistence {
        private static final Map<UUID, Existence> BY_ID = new HashMap<>();
        private double ep;
        private double magicule;

        public double getEP() {
            return ep;
        }

        public void setEP(double ep) {
            this.ep = ep;
        }

        public double getMagicule() {
            return magicule;
        }

        public void setMagicule(double magicule) {
            this.magicule = magicule;
        }
    }
}
