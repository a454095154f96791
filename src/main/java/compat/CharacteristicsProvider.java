package compat;

/** A camera's characteristics, read key by key. */
public interface CharacteristicsProvider {
}
