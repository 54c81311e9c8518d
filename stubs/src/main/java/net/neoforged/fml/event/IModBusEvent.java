// Stand-in for FML's IModBusEvent: marks the events a mod event bus accepts.
package net.neoforged.fml.event;

public interface IModBusEvent {}
