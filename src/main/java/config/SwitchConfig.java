package config;

/**
 * Settings of a feature switch; {@link FeatureSwitch#getConfig()} has none to give.
 */
public class SwitchConfig {
}
