package y1;

public class r_2 extends m_2 {}
