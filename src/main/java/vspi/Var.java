package vspi;

/** Java close image for class of VSPI::Var: a value that the native log module hands back. */
public class Var
{
}
