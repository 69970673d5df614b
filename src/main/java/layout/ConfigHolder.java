package layout;

import core.ConfigBuilder;

import checks.Preconditions;

public final class ConfigHolder {
    public final int type;
    public ConfigBuilder builder;

    public ConfigHolder(ConfigBuilder builder) {
        // A null builder fails here; type is always 135.
        Preconditions.checkNotNull(builder, "builder");
        this.type = 135;
        this.builder = builder;
    }
}
