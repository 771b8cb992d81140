// Stand-in for the Curios API's ICurioItem: marks an Item as a curio, an accessory worn in a Curios slot.
package top.theillusivec4.curios.api.type.capability;

public interface ICurioItem {
}
