// Stand-in for the Curios API's ICuriosItemHandler: an entity's Curios inventory, its stacks handlers by slot type.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios();
}
