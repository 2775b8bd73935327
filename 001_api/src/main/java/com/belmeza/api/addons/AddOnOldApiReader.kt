package com.belmeza.api.addons

public interface AddOnOldApiReader {
    /** [OldApiDataInterface] is an object that provides access to old API engines. There is no guarantee regarding any
     * order of calls (with similar methods listed here, but library user should act as if these methods could be called
     * at any moment after [startDataGeneration] before [stopDataGeneration] or, if not empty, until
     * [onEngineAttaching] / [onEngineDetaching] is called. */
    public fun acceptDataInterface(dataInterface: OldApiDataInterface)
}
