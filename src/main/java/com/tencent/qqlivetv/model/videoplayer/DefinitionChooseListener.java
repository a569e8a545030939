/*
 * Callback given the current definition, the selectable definitions and a string map for
 * displaying them.
 */
package com.tencent.qqlivetv.model.videoplayer;

import java.util.ArrayList;
import java.util.Map;

public interface DefinitionChooseListener {
    void onDefinitionChoose(String currentDef, ArrayList<String> definitionList,
                            Map<String, String> definitionDisplayMap);
}
