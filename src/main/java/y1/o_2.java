package y1;

public class o_2 extends m_2 {}
